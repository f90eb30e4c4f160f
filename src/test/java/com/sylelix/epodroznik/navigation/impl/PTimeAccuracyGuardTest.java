/*
 * Tests PTimeAccuracyGuard, which tells its listeners about a stick the user is late for. Every
 * guard gets a location provider that puts the user at latitude 50.0 and reports that position as
 * soon as it starts, along with a handler that drops all messages and a distance measure. Each
 * test builds a navigation context, starts a guard on it and waits up to one second for a report;
 * null means nothing was reported. Routes come from NavigationActivityTest.route, whose argument
 * the first test's message reads as minutes left. One test gets its context by running a
 * PNavigationEngine first.
 */
package com.sylelix.epodroznik.navigation.impl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sylelix.epodroznik.android.NavigationActivityTest;
import com.sylelix.epodroznik.android.navigation.PNavigationMessageProvider;
import com.sylelix.epodroznik.businessLogic.searching.impl.ETransportType;
import com.sylelix.epodroznik.navigation.ILocationProvider;
import com.sylelix.epodroznik.navigation.ILocationUpdateListener;
import com.sylelix.epodroznik.navigation.datamodel.PConnectionRoute;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;
import com.sylelix.epodroznik.navigation.datamodel.PUserLocationInfo;
import com.sylelix.epodroznik.navigation.impl.engine.PNavigationEngine;
import com.sylelix.epodroznik.navigation.impl.fsm.PNavigationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PTimeAccuracyGuardTest {

	/** The user stands at latitude 50.0, where the routes start; the provider hands that on when started. */
	private final ILocationProvider userAtStart = new ILocationProvider() {
		private ILocationUpdateListener listener;
		public PUserLocationInfo getLocation() { return new PUserLocationInfo(50.0, 20.0); }
		public boolean isActive() { return true; }
		// Calls the listener at once, so addListener must have run before start or the null
		// listener throws NullPointerException.
		public void start() { listener.onLocationUpdate(getLocation()); }
		public boolean stop() { return true; }
		public void addListener(ILocationUpdateListener listener) { this.listener = listener; }
		// Does nothing, so the last listener added stays in place.
		public void removeListener(ILocationUpdateListener listener) { }
	};

	private PTimeAccuracyGuard guard() {
		// A curried lambda that, given an owner, returns a handler that ignores every message.
		return new PTimeAccuracyGuard(owner -> message -> { }, userAtStart, new PDistanceMeasure(),
				new PNavigationMessageProvider(RuntimeEnvironment.getApplication()));
	}

	/**
	 * Places the user on the given stick at its second regular point (index 1), so that stick
	 * needs at least two regular points.
	 */
	private PStickRoute lateStick(PConnectionRoute route, PStickRoute currentStick) throws InterruptedException {
		PNavigationContext context = new PNavigationContext();
		context.setCurrent(currentStick, currentStick.getRegularPoints().get(1));
		return lateStick(context);
	}

	/** The stick the guard finds the user late for, if any. */
	private PStickRoute lateStick(PNavigationContext context) throws InterruptedException {
		PTimeAccuracyGuard guard = guard();
		// Capacity one: offer returns false instead of blocking once a report is held, so only the
		// first late stick is kept.
		BlockingQueue<PStickRoute> late = new ArrayBlockingQueue<>(1);
		guard.addListener(late::offer);
		guard.start(context);
		try {
			// Waits at most one second; a null return is how the tests express that the user is
			// not late.
			return late.poll(1, TimeUnit.SECONDS);
		} finally {
			// In finally, so the guard is stopped even when poll throws InterruptedException.
			guard.stop();
		}
	}

	@Test
	public void walkingUserIsLateOnlyWhenTheWalkTakesLongerThanTheTimeLeft() throws InterruptedException {
		PConnectionRoute tight = NavigationActivityTest.route(3);
		assertSame("5 minutes' walk, 3 minutes left", tight.getSticks().get(1), lateStick(tight, tight.getSticks().get(0)));
		// With 8 minutes left, the same 5-minute walk fits and nothing should be reported.
		PConnectionRoute loose = NavigationActivityTest.route(8);
		assertNull(lateStick(loose, loose.getSticks().get(0)));
	}

	@Test
	public void userStillAtTheTrainsFirstStopIsLateForTheConnectingBus() throws InterruptedException {
		// Departed 30 minutes ago, 60 minutes of ride left; the bus leaves in 40 minutes.
		PStickRoute train = new PStickRoute(ETransportType.TRAIN, Arrays.asList(NavigationActivityTest.point("S", 50.0, -30),
				NavigationActivityTest.point("P", 50.1, -10), NavigationActivityTest.point("Q", 50.2, 10), NavigationActivityTest.point("T", 50.3, 30)));
		// Stop times run from -30 at S to 30 at T, so a user still at S needs 60 more minutes and
		// would reach T 20 minutes after the bus leaves at 40.
		PStickRoute bus = new PStickRoute(ETransportType.BUS, Arrays.asList(NavigationActivityTest.point("T", 50.3, 40), NavigationActivityTest.point("U", 50.4, 50)));
		// The train must point to the bus for the bus to count as the connection after it.
		train.setNextStick(bus);
		bus.setLastResultStick(true);
		PConnectionRoute route = new PConnectionRoute();
		route.setSticks(Arrays.asList(train, bus));
		// The engine is started and stopped only to get a navigation context set up for this route
		// with the user at S; a separate guard then runs on that context.
		PNavigationEngine engine = new PNavigationEngine(owner -> message -> { }, userAtStart, new PDistanceMeasure(),
				new PNavigationMessageProvider(RuntimeEnvironment.getApplication()), guard());
		engine.start(route, new PNavigationOutputContainer());
		engine.stop();
		assertSame(bus, lateStick(engine.getNavigationContext()));
	}

	@Test
	public void lastResultStickIsNeverLate() throws InterruptedException {
		// A negative argument means the connection is already 10 minutes gone, yet with the user
		// on the last result stick (index 1) nothing may be reported.
		PConnectionRoute missed = NavigationActivityTest.route(-10);
		assertNull(lateStick(missed, missed.getSticks().get(1)));
	}
}
