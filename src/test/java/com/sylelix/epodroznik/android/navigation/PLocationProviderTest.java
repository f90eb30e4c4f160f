/*
 * Checks how PLocationProvider picks a location: from last known fixes when it starts, and from
 * new fixes after that. It also checks that listeners are told when no provider is enabled. The
 * instance initializer registers a listener that records each accepted update and counts each
 * no-provider notice. Fixes are backdated on both clocks, so the provider sees them as exactly as
 * old as asked.
 */
package com.sylelix.epodroznik.android.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sylelix.epodroznik.navigation.ILocationUpdateListener;
import com.sylelix.epodroznik.navigation.datamodel.PUserLocationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// Fixes are stamped with the system clock, which the looper advances only in instrumented classes.
@Config(instrumentedPackages = "com.sylelix.epodroznik.navigation.datamodel")
public class PLocationProviderTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowLocationManager locationManager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
	private final PLocationProvider provider = new PLocationProvider(context);
	private final List<PUserLocationInfo> updates = new ArrayList<>();
	/**
	 * Incremented by the listener's onNoLocationProvider.
	 */
	private int noProviderNotices;

	{
		provider.addListener(new ILocationUpdateListener() {
			@Override
			public void onLocationUpdate(PUserLocationInfo location) {
				updates.add(location);
			}

			@Override
			public void onNoLocationProvider() {
				noProviderNotices++;
			}
		});
	}

	private static Location location(String provider, double latitude, Float accuracy, long ageMillis) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		// A null accuracy leaves the fix without one, so hasAccuracy() is false for it.
		if (accuracy != null) {
			location.setAccuracy(accuracy);
		}
		location.setTime(System.currentTimeMillis() - ageMillis);
		// The age is converted from milliseconds to nanoseconds and subtracted from the elapsed
		// clock as well, so the fix looks equally old by either clock.
		location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos() - ageMillis * 1000000);
		return location;
	}

	private double latitudeAfterNetworkFix(double latitude, Float accuracy) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		locationManager.simulateLocation(location(LocationManager.NETWORK_PROVIDER, latitude, accuracy, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// Returns whatever the provider holds afterwards, whether or not the new fix was taken.
		return provider.getLocation().getLocation().getLatitude();
	}

	@Test
	public void startTakesMostAccurateRecentLastKnownLocationElseNewestOlder() {
		// The GPS fix is 90 s old and 5 m accurate; the network fix is 10 s old and 50 m. Only the
		// network fix is within the last minute, so latitude 2 wins.
		locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 1, 5f, 90000));
		locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 2, 50f, 10000));
		provider.start();
		assertEquals("a fix of the last minute beats an older, more accurate one", 2, provider.getLocation().getLocation().getLatitude(), 0);
		assertEquals(1, updates.size());
		provider.stop();

		// The GPS fix from the first round is still stored, about 90 s old. None is within a
		// minute now, and the passive fix at 400 s is past five minutes, so the newest, GPS at
		// latitude 1, is taken.
		locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 2, 50f, 200000));
		locationManager.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, location(LocationManager.PASSIVE_PROVIDER, 3, 5f, 400000));
		provider.start();
		assertEquals("the newest of older fixes within five minutes", 1, provider.getLocation().getLocation().getLatitude(), 0);
	}

	@Test
	public void secondaryProviderFixReplacesByAccuracyOrAge() {
		locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		provider.start();
		// Trace: 30 m is accepted first; 50 m is worse and refused; no accuracy is refused; 12 m
		// is better and accepted. After the wait, 50 m is accepted on age alone. That makes three
		// updates: 10, 13 and 14.
		assertEquals(10, latitudeAfterNetworkFix(10, 30f), 0);
		assertEquals("less accurate is refused", 10, latitudeAfterNetworkFix(11, 50f), 0);
		assertEquals("without accuracy is refused", 10, latitudeAfterNetworkFix(12, null), 0);
		assertEquals("more accurate replaces", 13, latitudeAfterNetworkFix(13, 12f), 0);
		// Two minutes here, plus the 3 s idle inside the helper, make the next fix more than two
		// minutes newer than the one held.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals("a fix over two minutes newer replaces", 14, latitudeAfterNetworkFix(14, 50f), 0);
		assertEquals(3, updates.size());
	}

	@Test
	public void startWithoutEnabledProviderNotifiesListeners() {
		locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		provider.start();
		assertEquals(1, noProviderNotices);
		// stop is expected to return true even after a start that found no enabled provider.
		assertTrue(provider.stop());
	}
}
