package com.sylelix.epodroznik.android.datastore;

/**
 * The user's settings.
 */
public interface ISettingsStore {

	/** Whether navigation alerts are posted while the application is in the background. */
	boolean isNavigationNotificationsEnabled();
}
