package com.sylelix.epodroznik.android.datastore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the application's default shared preferences; alerts are on by default.
 */
public class PSettingsStore implements ISettingsStore {

	private static final String KEY_NAVIGATION_NOTIFICATIONS = "navigation_notifications";

	private final SharedPreferences preferences;

	public PSettingsStore(Context context) {
		// The package name plus "_preferences" is the file behind the default shared preferences,
		// so values saved there are read here.
		this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	@Override
	public boolean isNavigationNotificationsEnabled() {
		return preferences.getBoolean(KEY_NAVIGATION_NOTIFICATIONS, true);
	}
}
