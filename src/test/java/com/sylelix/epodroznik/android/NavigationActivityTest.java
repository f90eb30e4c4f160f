package com.sylelix.epodroznik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.sylelix.epodroznik.android.navigation.PNavigationManager;
import com.sylelix.epodroznik.android.navigation.PNavigationService;
import com.sylelix.epodroznik.businessLogic.searching.impl.ETransportType;
import com.sylelix.epodroznik.navigation.datamodel.PConnectionRoute;
import com.sylelix.epodroznik.navigation.datamodel.PRouteLocation;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Date;

/**
 * Drives NavigationActivity and PNavigationService end to end with a built route and simulated GPS
 * fixes. navigate makes the service reachable by bindService and opens the activity with the
 * route. moveTo feeds one fix and runs the main looper, so that the activity, the service's
 * notifications and the manager in DI all react before each assertion.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();
	/**
	 * The shadow records every notification the app posts, so tests can read their texts without a
	 * status bar.
	 */
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
	/**
	 * Set by serviceBindable; it stays null in any test that does not call it.
	 */
	private ServiceController<PNavigationService> service;

	public static PRoutePoint point(String caption, double latitude, int minutesFromNow) {
		// The 60000L literal makes the multiplication long, so large minute counts cannot overflow
		// int.
		Date time = new Date(System.currentTimeMillis() + minutesFromNow * 60000L);
		// Every stop sits on longitude 20.0, so distances depend on latitude alone; the same Date
		// is passed as both time arguments.
		return new PRoutePoint(caption, new PRouteLocation(latitude, 20.0), time, time, 0);
	}

	/** A walk from A to stop B, 334 m, then a bus from B through C to D. */
	public static PConnectionRoute route(int busDepartureMinutes) {
		return route(busDepartureMinutes, point("C", 50.03, 40));
	}

	/**
	 * stopC is a parameter so that a test can put in a stop with no location; the bus leaves B at
	 * busDepartureMinutes and reaches D at 50 minutes.
	 */
	private static PConnectionRoute route(int busDepartureMinutes, PRoutePoint stopC) {
		PStickRoute walk = new PStickRoute(ETransportType.FOOT, Arrays.asList(point("A", 50.0, 0), point("B", 50.003, 10)));
		PStickRoute bus = new PStickRoute(ETransportType.BUS, Arrays.asList(point("B", 50.003, busDepartureMinutes), stopC, point("D", 50.06, 50)));
		walk.setNextStick(bus);
		bus.setLastResultStick(true);
		PConnectionRoute route = new PConnectionRoute();
		route.setId(7L);
		route.setSticks(Arrays.asList(walk, bus));
		return route;
	}

	private void moveTo(double latitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(20.0);
		// 5 m accuracy and the shared longitude make each fix land exactly on the stop latitude
		// being tested.
		location.setAccuracy(5);
		// Updates are asked for at most every 2 s.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		// The timestamps are taken after the 3 s idle, so the fix's age is measured from the
		// clocks as they stand after advancing.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Runs the queued location callback, and whatever it triggers, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(ActivityController<NavigationActivity> controller, int id) {
		return ((TextView) controller.get().findViewById(id)).getText().toString();
	}

	private void serviceBindable() {
		// The service is only created; registering its binder makes a bindService call for this
		// component connect to this same instance.
		service = Robolectric.buildService(PNavigationService.class).create();
		shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, PNavigationService.class),
				service.get().onBind(null));
	}

	private ActivityController<NavigationActivity> navigate(PConnectionRoute route) {
		shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		serviceBindable();
		// putExtra accepts the route only because PConnectionRoute is Serializable or Parcelable.
		Intent intent = new Intent(application, NavigationActivity.class).putExtra(NavigationActivity.EXTRA_ROUTE, route);
		ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
		// Lets the service connection callback run before the first fix arrives.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void navigatesRouteInForegroundAndBackgroundUntilTarget() {
		ActivityController<NavigationActivity> controller = navigate(route(30));
		assertEquals("Waiting for your location…", text(controller, R.id.navigation_prompt));

		moveTo(50.0);
		assertEquals("Walk to B", text(controller, R.id.navigation_prompt));
		// B is 0.003 degrees of latitude north of A; at about 111.2 km per degree that is 333.6 m,
		// shown rounded as 334 m.
		assertEquals("334 m", text(controller, R.id.navigation_distance));
		assertEquals("Take the bus to D", text(controller, R.id.navigation_next_prompt));
		// 51.0 is about 111 km north of the route, far from every stop.
		moveTo(51.0);
		assertEquals("You are off the route", text(controller, R.id.navigation_alert));

		moveTo(50.003);
		assertEquals("back on the route", "", text(controller, R.id.navigation_alert));
		assertEquals("Take the bus to D", text(controller, R.id.navigation_prompt));
		assertTrue(DI.INSTANCE.getNavigationManager().isWaitingForStickBegin());
		// 50.021 lies 0.018 degrees north of B, about 2 km along the way to C.
		moveTo(50.021);
		assertFalse("2 km after B", DI.INSTANCE.getNavigationManager().isWaitingForStickBegin());

		// Backgrounding the activity; the service is then expected to show a foreground
		// notification captioned with the first and last stops.
		controller.pause().stop();
		Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals("A - D", shadowOf(foreground).getContentText());
		// Reaching C, the last stop before D, triggers the get-ready notice while the activity is
		// in the background.
		moveTo(50.03);
		assertEquals("Next stop: D, get ready to get off", shadowOf(notifications.getAllNotifications().get(0)).getContentText());

		controller.start().resume();
		assertTrue(shadowOf(service.get()).isForegroundStopped());
		// Arriving at D is expected to finish the activity, end navigation and clear every
		// notification at once.
		moveTo(50.06);
		assertTrue(controller.get().isFinishing());
		assertFalse(DI.INSTANCE.getNavigationManager().isNavigationInProgress());
		assertEquals(0, notifications.getAllNotifications().size());
	}

	@Test
	public void alertOfTheReturnToTheRouteStaysAndStopClearsIt() {
		ActivityController<NavigationActivity> controller = navigate(route(30));
		moveTo(50.0);
		controller.pause().stop();
		// The off-route alert shows as a notification while the activity is in the background;
		// coming back at C replaces its text with the next-stop notice.
		moveTo(51.0);
		assertEquals("You are off the route", shadowOf(notifications.getAllNotifications().get(0)).getContentText());
		moveTo(50.03);
		assertEquals("Next stop: D, get ready to get off", shadowOf(notifications.getAllNotifications().get(0)).getContentText());
		controller.start().resume();
		// Pressing the stop button in the resumed activity must leave no notification behind.
		controller.get().findViewById(R.id.navigation_stop).performClick();
		assertEquals(0, notifications.getAllNotifications().size());
	}

	@Test
	public void stopBeforeTheServiceConnectsLeavesNoBindingOrEngine() {
		serviceBindable();
		PNavigationManager manager = DI.INSTANCE.getNavigationManager();
		// stop follows start before the main looper has run, so the service connection has not
		// arrived yet; the idle afterwards shows that neither a binding nor a context is left.
		manager.start(route(30));
		manager.stop();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(application).getBoundServiceConnections().isEmpty());
		assertNull(manager.getNavigationContext());
	}

	@Test
	public void stopWithNoLocationGoesWithItsNeighbourAndTheRouteReachesItsTarget() {
		// This C has no location, and its times are the current moment rather than minutes from
		// now.
		ActivityController<NavigationActivity> controller = navigate(route(30, new PRoutePoint("C", null, new Date(), new Date(), 0)));
		moveTo(50.0);
		assertEquals("Walk to B", text(controller, R.id.navigation_prompt));
		moveTo(50.003);
		// Going from B straight to D must still finish the route even though C cannot be located.
		moveTo(50.06);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void routeStartingAtAStopWithNoLocationNavigatesFromItsFirstLocatedStop() {
		PStickRoute bus = new PStickRoute(ETransportType.BUS,
				Arrays.asList(new PRoutePoint("Rondo", null, new Date(), new Date(), 0), point("Poczta", 50.00899, 10), point("Kleparz", 50.03, 30)));
		bus.setLastResultStick(true);
		PConnectionRoute route = new PConnectionRoute();
		route.setId(8L);
		route.setSticks(Arrays.asList(bus));
		ActivityController<NavigationActivity> controller = navigate(route);
		moveTo(50.0);
		assertEquals("Take the bus to Kleparz", text(controller, R.id.navigation_prompt));
		// Rondo has no location, so navigation starts from Poczta: 0.00899 degrees of latitude is
		// about 999.7 m, shown as 1000 m.
		assertEquals("1000 m", text(controller, R.id.navigation_distance));
		moveTo(50.03);
		assertTrue(controller.get().isFinishing());
	}
}
