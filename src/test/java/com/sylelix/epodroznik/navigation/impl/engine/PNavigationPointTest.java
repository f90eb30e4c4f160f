/*
 * Tests how PNavigationPoint judges whether a stop has been reached, using bus stop C of
 * NavigationActivityTest.route(30). A point counts as reached inside its reached radius widened by
 * the reading's accuracy, or once the readings show the user moving away after approaching. One
 * shared point is fed a series of readings straight north, so the order of readings in each test
 * is part of what is checked.
 */
package com.sylelix.epodroznik.navigation.impl.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylelix.epodroznik.android.NavigationActivityTest;
import com.sylelix.epodroznik.navigation.datamodel.PRouteLocation;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.impl.PDistanceMeasure;

import org.junit.Test;

public class PNavigationPointTest {

	/** Bus stop C of the test route: reached within 100 m, approaching within 500 m. */
	private final PNavigationPoint stop = new PNavigationPoint(3, NavigationActivityTest.route(30).getSticks().get(1).getRegularPoints().get(1),
			new PDistanceMeasure());

	private boolean readingAt(long metres, int accuracy) {
		// Moves the reading north of latitude 50.03 by the given metres, converted to degrees of
		// latitude; longitude stays at 20.0.
		stop.calculateAndSetDistance(new PRouteLocation(50.03 + metres / 111195.0, 20.0));
		return stop.isReached(accuracy);
	}

	@Test
	public void reachedWithinRadiusWidenedByHalfTheAccuracy() {
		assertEquals(100, stop.getReachedRadius());
		assertFalse(readingAt(110, 0));
		// 110 m passes with accuracy 40 because half of it widens the radius: 100 + 20 = 120.
		assertTrue(readingAt(110, 40));
		assertTrue(readingAt(99, 0));
	}

	@Test
	public void passedWhenMovingAwayAfterApproachingBeyondHysteresis() {
		assertFalse(readingAt(300, 0));
		assertFalse(readingAt(200, 0));
		// 202 is only 2 m beyond the closest reading of 200, while 210 is 10 m beyond it, so only
		// the last reading counts as passed.
		assertFalse("within the 3 m hysteresis", readingAt(202, 0));
		assertTrue(readingAt(210, 0));
	}

	@Test
	public void movingAwayAfterFirstReadingIsNotPassed() {
		assertFalse(readingAt(300, 0));
		// The distance only grows from the first reading, so the point was never approached; 600 m
		// is also outside the approaching radius.
		assertFalse(readingAt(320, 0));
		assertFalse("outside the approaching radius", readingAt(600, 0));
	}

	@Test
	public void pointWithNoLocationTakesTheLocationAndRadiiOfItsFirstLocatedChild() {
		// The root has no location, and neither has its first child, so the second child, stop C,
		// has to supply the location and radii.
		PNavigationPoint point = new PNavigationPoint(0, new PRoutePoint("?", null, null, null, 0), new PDistanceMeasure());
		point.addChildren(new PRoutePoint("??", null, null, null, 0));
		point.addChildren(stop.getRoutePoint());
		point.calculateAndSetDistance(new PRouteLocation(50.03 + 50 / 111195.0, 20.0));
		assertTrue("50 m from bus stop C", point.isReached(0));
		assertEquals(2, point.getChildren().size());
	}
}
