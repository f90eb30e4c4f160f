package com.sylelix.epodroznik.navigation.impl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sylelix.epodroznik.android.NavigationActivityTest;
import com.sylelix.epodroznik.android.navigation.PNavigationMessageProvider;
import com.sylelix.epodroznik.navigation.ILocationProvider;
import com.sylelix.epodroznik.navigation.ILocationUpdateListener;
import com.sylelix.epodroznik.navigation.datamodel.PConnectionRoute;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;
import com.sylelix.epodroznik.navigation.datamodel.PUserLocationInfo;
import com.sylelix.epodroznik.navigation.impl.fsm.PNavigationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PTimeAccuracyGuardTest {

	/** The user stands at the route's start; reports the stick the guard finds late for, if any. */
	private PStickRoute lateStick(PConnectionRoute route, PStickRoute currentStick) throws InterruptedException {
		ILocationProvider userAtStart = new ILocationProvider() {
			public PUserLocationInfo getLocation() { return new PUserLocationInfo(50.0, 20.0); }
			public boolean isActive() { return true; }
			public void start() { }
			public boolean stop() { return true; }
			public void addListener(ILocationUpdateListener listener) { }
			public void removeListener(ILocationUpdateListener listener) { }
		};
		PTimeAccuracyGuard guard = new PTimeAccuracyGuard(owner -> message -> { }, userAtStart, new PDistanceMeasure(),
				new PNavigationMessageProvider(RuntimeEnvironment.getApplication()));
		BlockingQueue<PStickRoute> late = new ArrayBlockingQueue<>(1);
		guard.addListener(late::offer);
		PNavigationContext context = new PNavigationContext();
		context.setCurrent(currentStick, currentStick.getRegularPoints().get(1));
		guard.start(context);
		try {
			return late.poll(1, TimeUnit.SECONDS);
		} finally {
			guard.stop();
		}
	}

	@Test
	public void walkingUserIsLateOnlyWhenTheWalkTakesLongerThanTheTimeLeft() throws InterruptedException {
		PConnectionRoute tight = NavigationActivityTest.route(3);
		assertSame("5 minutes' walk, 3 minutes left", tight.getSticks().get(1), lateStick(tight, tight.getSticks().get(0)));
		PConnectionRoute loose = NavigationActivityTest.route(8);
		assertNull(lateStick(loose, loose.getSticks().get(0)));
	}

	@Test
	public void lastResultStickIsNeverLate() throws InterruptedException {
		PConnectionRoute missed = NavigationActivityTest.route(-10);
		assertNull(lateStick(missed, missed.getSticks().get(1)));
	}
}
