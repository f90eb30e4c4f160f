package com.sylelix.epodroznik.android;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

/**
 * The application: keeps its context for the static helpers and sets up {@link DI}.
 */
public class EPApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static context stays null until onCreate runs; getLocale throws if it is called
		// earlier.
		context = this;
		DI.INSTANCE.init(this);
	}

	public static Context getContext() {
		return context;
	}

	/** The locale the application currently shows its texts in. */
	public static Locale getLocale() {
		// Uses the first locale of the current configuration.
		return context.getResources().getConfiguration().getLocales().get(0);
	}
}
