/*
 * Wraps Android LocationManager to keep one best current fix and pushes it to registered
 * ILocationUpdateListener instances. start requests updates from the best enabled fine-accuracy
 * provider and secondary updates from other enabled providers, listens on disabled providers for
 * being switched on, and seeds the fix from last-known locations. Fixes from the primary provider
 * replace the current one outright and drop the secondary listeners, while secondary fixes pass
 * through an age and accuracy check. Enabling or disabling a provider triggers a stop and start
 * cycle, and currentLocation is shared across threads under its own lock.
 */
package com.sylelix.epodroznik.android.navigation;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.sylelix.epodroznik.navigation.ILocationProvider;
import com.sylelix.epodroznik.navigation.ILocationUpdateListener;
import com.sylelix.epodroznik.navigation.datamodel.PUserLocationInfo;
import com.sylelix.epodroznik.navigation.impl.PListenerRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for android location services that tries to simplify location detection and provide best last location.
 * The {@link PLocationProvider} should be used as follows:<br/>
 * <b>on start</b> (ex. activity) <code>PLocationProvider#start()</code><br/>
 * <b>on stop</b> <code>PLocationProvider#stop()</code><br/>
 */
public class PLocationProvider extends PListenerRegistry<ILocationUpdateListener> implements
        ILocationProvider {

	/**
	 * Zero means updates are delivered regardless of how far the device moved; only the time
	 * interval throttles them.
	 */
	private static final int MINIMUM_LOCATION_DISTANCE_CHANGE = 0;
	/**
	 * In offerCurrentLocation, a fix more than this many milliseconds newer than the current one
	 * replaces it regardless of accuracy.
	 */
	private static final long MAX_LOCATION_LIFETIME = 2 * 60 * 1000; // 2 min
	private static final int MINIMUM_LOCATION_UPDATE_TIME = 2000; // 2 sek
	/**
	 * In getLastKnownLocation, last-known fixes older than this are never chosen.
	 */
	private static final int MINIMUM_LOCATION_FRESHNESS = 300000; // 5 min
	/**
	 * Last-known fixes younger than this compete on accuracy; older ones compete only on age.
	 */
	private static final int ACCURACY_CRITERIUM_THRESHOLD = 60000; // 60 sek
	private static final String PASSIVE_PROVIDER = LocationManager.PASSIVE_PROVIDER;

	private final Context context;

	private LocationManager locationManager;

	/**
	 * Dedicated lock for currentLocation, so getLocation does not wait on the object monitor held
	 * by start, stop and reregister.
	 */
	private final Object currentLocationKey = new Object();

	/**
	 * Null until the first fix arrives, and reset to null by stop.
	 */
	private PUserLocationInfo currentLocation;

	/** Whether location updates are currently requested */
	private boolean running = false;

	public PLocationProvider(Context context) {
		this.context = context;
	}

	@Override
	public PUserLocationInfo getLocation() {
		synchronized (currentLocationKey) {
			return currentLocation;
		}
	}

	/**
	 * True only when an enabled provider satisfies fine accuracy and is not the passive provider,
	 * the same test requestUpdates uses before calling notifyNoActiveProvider.
	 */
	@Override
	public boolean isActive() {

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		String activeProvider = getLocationManager().getBestProvider(criteria, true);
		return activeProvider != null && !activeProvider.equals(PASSIVE_PROVIDER);
	}

	@Override
	public synchronized void start() {
		// The running flag makes repeated start calls harmless; updates are requested once per
		// stop and start cycle.
		if (!this.running) {
			requestUpdates();
			running = true;
		}
	}

	@Override
	public synchronized boolean stop() {
		// Returns whether updates were active, which reregister uses to restart only a running
		// provider.
		boolean result = this.running;
		if (running) {
			getLocationManager().removeUpdates(this.locationProviderListener);
			// Safe to use the field directly because the getLocationManager call just above has
			// initialised it.
			this.locationManager.removeUpdates(bestInactiveLocationProviderListener);
			deregisterSecondaryListeners();

		synchronized (currentLocationKey) {
			// Clearing the fix here means the next requestUpdates reseeds it from last-known
			// locations.
			this.currentLocation = null;
		}

			running = false;
		}
		return result;
	}

	/**
	 * Request new updates without losing a current location info.
	 */
	private synchronized void reregister() {
		// Because stop clears currentLocation, the restarted requestUpdates reseeds it from
		// getLastKnownLocation.
		if (stop()) {
			start();
		}
	}

	private void requestUpdates() {
		Criteria bestInactiveLocationProviderCriteria = new Criteria();
		bestInactiveLocationProviderCriteria.setAccuracy(Criteria.ACCURACY_FINE);
		// With enabledOnly false, this finds the best fine-accuracy provider whether or not the
		// user has enabled it.
		String bestInactiveLocationProvider = getLocationManager().getBestProvider(bestInactiveLocationProviderCriteria, false);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		String bestProvider = locationManager.getBestProvider(criteria, true);

		if (bestProvider != null) {
			this.locationManager.requestLocationUpdates(bestProvider, MINIMUM_LOCATION_UPDATE_TIME,
					MINIMUM_LOCATION_DISTANCE_CHANGE, locationProviderListener);
		}

		// Listeners hear about a missing provider when nothing is enabled or only the passive
		// provider qualifies, but the passive provider is still registered above when it is the
		// best.
		if ((bestProvider == null) || bestProvider.equals(PASSIVE_PROVIDER)) {
			notifyNoActiveProvider();
		}

		// if the best provider overall is not the best enabled one, listen on disabled providers to catch events such as the user switching GPS on in the System Settings
		if (bestInactiveLocationProvider != null && !bestInactiveLocationProvider.equals(bestProvider)) {
			// Every disabled provider gets the same listener with zero interval and distance; its
			// only job is to call reregister when one is switched on.
			for (String locationProvider : locationManager.getProviders(false)) {
				if (!locationManager.isProviderEnabled(locationProvider)) {
					this.locationManager.requestLocationUpdates(locationProvider, 0, 0, bestInactiveLocationProviderListener);
				}
			}
		}

		List<String> enabledProviders = getLocationManager().getProviders(true);

		if (bestProvider != null) {
			// Secondary listeners are added only when a primary provider exists.
			registerSecondaryListeners(bestInactiveLocationProvider, bestProvider, enabledProviders);
		}

		PUserLocationInfo locationToPost = null;

		// for now just read the last known location
		synchronized (currentLocationKey) {
			// Seeds from last-known fixes only when there is no fix yet; canBeFixed is true here,
			// unlike primary-provider fixes.
			if (this.currentLocation == null) {
				Location location = getLastKnownLocation(locationManager);
				if (location != null) {
					this.currentLocation = locationToPost = buildLocationInfo(location, true);
				}
			}
		}

		// The notification happens after leaving the lock so that listener callbacks never run
		// while currentLocationKey is held.
		if (locationToPost != null) {
			notifyLocationUpdate(locationToPost);
		}
	}

	private final List<SecondaryLocationProviderListener> secondaryLocationProvidersListeners = new ArrayList<>();

	/**
	 * Adds one listener per enabled provider except the primary, the best overall and the passive
	 * provider; the listeners are kept so deregisterSecondaryListeners can remove them.
	 */
	private void registerSecondaryListeners(String bestInactiveLocationProvider, String bestProvider, List<String> locationProviders) {
		synchronized (secondaryLocationProvidersListeners) {
			for (String locationProvider : locationProviders) {
				if (!locationProvider.equals(bestProvider) && !locationProvider.equals(bestInactiveLocationProvider) && !locationProvider.equals(PASSIVE_PROVIDER)) {
					SecondaryLocationProviderListener listener = new SecondaryLocationProviderListener();
					secondaryLocationProvidersListeners.add(listener);
					getLocationManager().requestLocationUpdates(locationProvider, MINIMUM_LOCATION_UPDATE_TIME, MINIMUM_LOCATION_DISTANCE_CHANGE, listener);
				}
			}
		}
	}

	private void deregisterSecondaryListeners() {
		synchronized (secondaryLocationProvidersListeners) {
			if (!secondaryLocationProvidersListeners.isEmpty()) {
				// The iteration and clear run under the list lock, so a concurrent
				// registerSecondaryListeners cannot change the list mid-loop.
				for (SecondaryLocationProviderListener secondaryLocationProviderListener : secondaryLocationProvidersListeners) {
					getLocationManager().removeUpdates(secondaryLocationProviderListener);
				}
				secondaryLocationProvidersListeners.clear();
			}
		}
	}

	private void notifyLocationUpdate(PUserLocationInfo location) {
		for (ILocationUpdateListener locationUpdateListener : getListeners()) {
			locationUpdateListener.onLocationUpdate(location);
		}
	}

	private void notifyNoActiveProvider() {
		for (ILocationUpdateListener locationUpdateListener : getListeners()) {
			locationUpdateListener.onNoLocationProvider();
		}
	}

	/**
	 * Accuracy, bearing and speed are copied only when the platform fix reports them, leaving the
	 * info's own defaults otherwise.
	 */
	private PUserLocationInfo buildLocationInfo(Location location, boolean canBeFixed) {
		PUserLocationInfo locationInfo = new PUserLocationInfo(location.getLatitude(),
				location.getLongitude());

		if (location.hasAccuracy()) {
			locationInfo.setAccuracy(location.getAccuracy());
		}

		if (location.hasBearing()) {
			locationInfo.setBearing(location.getBearing());
		}

		if (location.hasSpeed()) {
			locationInfo.setSpeed(location.getSpeed());
		}

		locationInfo.setCanBeFixed(canBeFixed);
		return locationInfo;
	}

	/**
	 * Sets the given location as the current location.
	 * 
	 * @param location
	 *            the location to set
	 * @return the info of the set location
	 */
	private PUserLocationInfo setCurrentLocation(Location location, boolean canBeFixed) {
		synchronized (currentLocationKey) {
			return (this.currentLocation = buildLocationInfo(location, canBeFixed));
		}
	}

	/**
	 * Decides whether a secondary fix replaces the current one. For example, with a current fix of
	 * accuracy 20: a fix 30 seconds newer with accuracy 15 replaces it; one with accuracy 30 or no
	 * accuracy is rejected; one 3 minutes newer replaces it regardless of accuracy. If the current
	 * fix has no accuracy, any newer offer wins.
	 */
	private boolean offerCurrentLocation(PUserLocationInfo location) {
		synchronized (currentLocationKey) {
			if (this.currentLocation == null) {
				this.currentLocation = location;
				return true;
			}

			long timereceived = location.getCreationTime();
			long timeSinceLastReceived = timereceived - this.currentLocation.getCreationTime();

			if (timeSinceLastReceived > MAX_LOCATION_LIFETIME) {
				this.currentLocation = location;
				return true;
			}

			// we have really fresh position ...
			if (this.currentLocation.hasAccuracy()) {
				// only location with accuracy information is updated ...
				if (!location.hasAccuracy()) {
					return false;
				}

				// Strict less-than, so an equally accurate fresh fix keeps the older one.
				if (location.getAccuracy() < this.currentLocation.getAccuracy()) {
					// we have location with better quality - update ...
					this.currentLocation = location;
					return true;
				}

				// we have better location ..
				return false;
			} // no accuracy for current location - update ... (even not with accuracy)
			this.currentLocation = location;
			return true;
		}
	}

	/**
	 * Handles providers other than the primary; its fixes pass through offerCurrentLocation and
	 * are posted only if accepted.
	 */
	private class SecondaryLocationProviderListener implements LocationListener {


		@Override
		public void onLocationChanged(Location location) {
			PUserLocationInfo locationToPost = buildLocationInfo(location, true);
			if (offerCurrentLocation(locationToPost)) {
				notifyLocationUpdate(locationToPost);
			}
		}

		@Override
		public void onStatusChanged(String s, int i, Bundle bundle) {
			// empty
		}

		@Override
		public void onProviderEnabled(String s) {
				// A newly enabled provider may now be the best, so all registrations are rebuilt.
				reregister();
		}

		@Override
		public void onProviderDisabled(String s) {
			// empty
		}
	}

	/**
	 * Registered on disabled providers only; it ignores fixes and reacts solely to a provider
	 * being enabled.
	 */
	private LocationListener bestInactiveLocationProviderListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// empty
		}

		@Override
		public void onStatusChanged(String s, int i, Bundle bundle) {
			// empty
		}

		@Override
		public void onProviderEnabled(String s) {
				// user enabled GPS in Android settings
				reregister();
		}

		@Override
		public void onProviderDisabled(String s) {
			// empty
		}
	};

	/**
	 * Location provider listener.
	 */
	private LocationListener locationProviderListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		// Losing the primary provider rebuilds registrations so the next best enabled provider
		// takes over.
		@Override
		public void onProviderDisabled(String provider) {
				reregister();
		}

		@Override
		public void onLocationChanged(Location location) {
			// The primary provider delivering a fix makes the secondary listeners redundant, so
			// they are removed on every primary fix.
			deregisterSecondaryListeners();
			// Primary fixes bypass offerCurrentLocation and always replace the current fix, marked
			// with canBeFixed false.
			notifyLocationUpdate(setCurrentLocation(location, false));
		}
	};

	/**
	 * Picks a last-known fix across all providers, fixes from the last 60 s winning on accuracy
	 * and older ones on age. For example, with fixes at 30 s old accuracy 50 and 10 s old accuracy
	 * 20, the 10 s one wins. With only fixes at 2 and 4 minutes old, the 2 minute one wins. A 6
	 * minute old fix alone gives null.
	 */
	private Location getLastKnownLocation(LocationManager mLocationManager) {
		Location bestResult = null;

		List<String> providers = mLocationManager.getAllProviders();

		if (providers != null) {
			long maxTime = System.currentTimeMillis();
			float bestAccuracy = Float.MAX_VALUE;
			long bestTime = maxTime - MINIMUM_LOCATION_FRESHNESS;
			long minAccTime = maxTime - ACCURACY_CRITERIUM_THRESHOLD;

			for (String provider : providers) {

				Location location = mLocationManager.getLastKnownLocation(provider);
				if (location != null) {

					float accuracy = location.getAccuracy();
					long time = location.getTime();

					if (time > minAccTime && accuracy < bestAccuracy) {
						bestResult = location;
						bestAccuracy = accuracy;
						bestTime = time;
					} else if (time <= minAccTime && bestAccuracy == Float.MAX_VALUE && time > bestTime) {
						bestResult = location;
						bestTime = time;
					}
				}
			}
		}

		return bestResult;
	}

	/**
	 * Lazily fetched so the constructor does no system-service lookup; every access path outside
	 * requestUpdates and stop goes through here.
	 */
	private LocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}

		return locationManager;
	}

}
