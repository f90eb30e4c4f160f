package com.sylelix.epodroznik.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored profile of the user; a profile with a login belongs to a registered user.
 */
public class UserProfileManager {

	public static final String PREFERENCES = "user_profile";
	public static final String KEY_LOGIN = "login";

	public static boolean isRegisteredUser() {
		// Only the presence of the key counts, so an empty login still means a registered user.
		return preferences().contains(KEY_LOGIN);
	}

	public static void logOut() {
		// Clears the whole profile, not only the login, so isRegisteredUser becomes false.
		preferences().edit().clear().apply();
	}

	private static SharedPreferences preferences() {
		return EPApplication.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
