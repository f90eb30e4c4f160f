/*
 * Enum singleton that owns the application-wide context, properties, location provider and
 * navigation manager, and builds a new navigation engine on each request. EPApplication.onCreate
 * calls init, and init must run before anything else here; until then every getter returns null
 * and getNavigationEngineNewInstance would pass a null context and location provider. init and the
 * three getters are synchronized on the enum constant, so a getter on another thread sees the
 * fields init set. Every engine shares the single location provider, but each call makes its own
 * logger factory, distance measure and message provider.
 */
package com.sylelix.epodroznik.android;

import android.content.Context;
import android.util.Log;

import com.sylelix.epodroznik.android.datastore.PSettingsStore;
import com.sylelix.epodroznik.android.navigation.PLocationProvider;
import com.sylelix.epodroznik.android.navigation.PNavigationManager;
import com.sylelix.epodroznik.android.navigation.PNavigationMessageProvider;
import com.sylelix.epodroznik.android.notyfications.NotificationCenter;
import com.sylelix.epodroznik.navigation.IDistanceMeasure;
import com.sylelix.epodroznik.navigation.INavigationEngine;
import com.sylelix.epodroznik.navigation.INavigationMessageProvider;
import com.sylelix.epodroznik.navigation.impl.PDistanceMeasure;
import com.sylelix.epodroznik.navigation.impl.PTimeAccuracyGuard;
import com.sylelix.epodroznik.navigation.impl.engine.PNavigationEngine;
import com.sylelix.epodroznik.navigation.log.ILoggerFactory;

/**
 * Holds the application's single services and builds the navigation engines.
 */
public enum DI {
	INSTANCE;

	private Context context;
	private AppProperties appProperties;
	private PLocationProvider locationProvider;
	private PNavigationManager navigationManager;

	/**
	 * Package-private; calling it again replaces all four services with new instances.
	 */
	synchronized void init(Context context) {
		this.context = context;
		this.appProperties = new AppProperties(context);
		this.locationProvider = new PLocationProvider(context);
		this.navigationManager = new PNavigationManager(context, new NotificationCenter(context), new PSettingsStore(context));
	}

	public synchronized AppProperties getAppProperties() {
		return appProperties;
	}

	public synchronized PLocationProvider getLocationProvider() {
		return locationProvider;
	}

	public synchronized PNavigationManager getNavigationManager() {
		return navigationManager;
	}

	public INavigationEngine getNavigationEngineNewInstance() {
		// Each logger tags its messages with the owner's simple class name and writes them with
		// Log.d.
		ILoggerFactory loggerFactory = owner -> message -> Log.d(owner.getClass().getSimpleName(), message);
		IDistanceMeasure distanceMeasure = new PDistanceMeasure();
		INavigationMessageProvider messageProvider = new PNavigationMessageProvider(context);
		PLocationProvider locationProvider = getLocationProvider();
		return new PNavigationEngine(loggerFactory, locationProvider, distanceMeasure, messageProvider,
				new PTimeAccuracyGuard(loggerFactory, locationProvider, distanceMeasure, messageProvider));
	}
}
