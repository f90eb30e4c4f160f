/*
 * Turns each user location into navigation output for one route. start flattens the route's sticks
 * into linked navigation points, resets state, then registers with the time guard and the location
 * provider. Each location update scans points from the current index, marks those reached, moves
 * the index past the farthest one and sends prompts and notices; stop unregisters and tells the
 * output. Methods touching the points are synchronized, while output and initializing are volatile
 * for unsynchronized readers.
 */
package com.sylelix.epodroznik.navigation.impl.engine;

import com.sylelix.epodroznik.businessLogic.searching.impl.ETransportType;
import com.sylelix.epodroznik.navigation.IDistanceMeasure;
import com.sylelix.epodroznik.navigation.ILocationProvider;
import com.sylelix.epodroznik.navigation.ILocationUpdateListener;
import com.sylelix.epodroznik.navigation.INavigationEngine;
import com.sylelix.epodroznik.navigation.INavigationMessageProvider;
import com.sylelix.epodroznik.navigation.INavigationOutput;
import com.sylelix.epodroznik.navigation.ITimeAccuracyGuard;
import com.sylelix.epodroznik.navigation.ITimeAccuracyGuardListener;
import com.sylelix.epodroznik.navigation.datamodel.PConnectionRoute;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;
import com.sylelix.epodroznik.navigation.datamodel.PUserLocationInfo;
import com.sylelix.epodroznik.navigation.impl.PTimeAccuracyGuard;
import com.sylelix.epodroznik.navigation.impl.fsm.PNavigationContext;
import com.sylelix.epodroznik.navigation.log.ILogger;
import com.sylelix.epodroznik.navigation.log.ILoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the user along the regular points of a route: each location moves the current point to
 * the point after the farthest one reached, and the output is told what to show.
 */
public class PNavigationEngine implements INavigationEngine, ILocationUpdateListener, ITimeAccuracyGuardListener {

    private final ILogger logger;
    private final ILocationProvider locationProvider;
    private final IDistanceMeasure distanceMeasure;
    private final INavigationMessageProvider messageProvider;
    private final PTimeAccuracyGuard timeAccuracyGuard;
    /**
     * Shared with the time guard: start hands it over, and setCurrentIndex updates it on each
     * move.
     */
    private final PNavigationContext navigationContext = new PNavigationContext();
    /**
     * All sticks flattened into linked navigation points; unlocated route points are held as
     * children of another point.
     */
    private final List<PNavigationPoint> points = new ArrayList<>();
    private volatile INavigationOutput output;
    private volatile boolean initializing;
    /**
     * First point not yet reached; reset to 0 by start and only moved forward after that.
     */
    private int currentIndex;
    /**
     * Whether the previous location was near no remaining point; lets the got-lost notice be
     * hidden once the user is near again.
     */
    private boolean lost;

    public PNavigationEngine(ILoggerFactory loggerFactory, ILocationProvider locationProvider, IDistanceMeasure distanceMeasure,
        INavigationMessageProvider messageProvider, PTimeAccuracyGuard timeAccuracyGuard) {
        this.logger = loggerFactory.getClassLogger(this);
        this.locationProvider = locationProvider;
        this.distanceMeasure = distanceMeasure;
        this.messageProvider = messageProvider;
        this.timeAccuracyGuard = timeAccuracyGuard;
    }

    @Override
    public synchronized void start(PConnectionRoute connectionRoute, INavigationOutput output) {
        points.clear();
        for (PStickRoute stick : connectionRoute.getSticks()) {
            for (PRoutePoint routePoint : stick.getRegularPoints()) {
                PNavigationPoint last = points.isEmpty() ? null : points.get(points.size() - 1);
                // A stop with no location goes with the point before it; a point with none takes the next located stop.
                if (last != null && (routePoint.isLocationUnknown() || last.getRoutePoint().isLocationUnknown())) {
                    // Example: located A, unlocated B, located C yield points A with child B, then
                    // C. The test uses the last point of the whole list, so stops join across
                    // stick boundaries too.
                    last.addChildren(routePoint);
                    continue;
                }
                PNavigationPoint point = new PNavigationPoint(points.size(), routePoint, distanceMeasure);
                if (!points.isEmpty()) {
                    point.setPreviousPoint(points.get(points.size() - 1));
                    point.getPreviousPoint().setNextPoint(point);
                }
                points.add(point);
            }
        }
        // Needs at least one point; a route without sticks or points throws
        // IndexOutOfBoundsException here, before the output or listeners are set.
        setCurrentIndex(0);
        this.output = output;
        this.initializing = true;
        this.lost = false;
        logger.debug("Starting navigation for " + connectionRoute.getRelationCaption());
        output.onNavigationStarting();

        timeAccuracyGuard.addListener(this);
        timeAccuracyGuard.start(navigationContext);
        // Started last: the provider may hand over its last known location at once.
        locationProvider.addListener(this);
        locationProvider.start();
    }

    @Override
    public synchronized void stop() {
        locationProvider.removeListener(this);
        timeAccuracyGuard.removeListener(this);
        locationProvider.stop();
        timeAccuracyGuard.stop();
        // Read and cleared before notifying, so a second stop does not call onNavigationStopped
        // again.
        INavigationOutput stoppedOutput = output;
        output = null;
        if (stoppedOutput != null) {
            stoppedOutput.onNavigationStopped();
        }
    }

    @Override
    public synchronized void onLocationUpdate(PUserLocationInfo location) {
        INavigationOutput output = this.output;
        if (output == null) {
            return;
        }
        initializing = false;

        // Accuracy truncated to whole metres is passed to isReached as an offset, 0 when absent;
        // e.g. 12.7 m gives 12.
        int reachedRadiusOffset = location.hasAccuracy() ? (int) location.getAccuracy() : 0;
        int reachedIndex = -1;
        boolean nearby = false;
        // Every remaining point gets a fresh distance; reachedIndex ends at the farthest reached
        // point, so points between may be skipped, and nearby is true if any remaining point is
        // nearby.
        for (int i = currentIndex; i < points.size(); i++) {
            PNavigationPoint point = points.get(i);
            point.calculateAndSetDistance(location.getLocation());
            if (point.isReached(reachedRadiusOffset)) {
                reachedIndex = i;
            }
            nearby |= point.isNearby();
        }
        // Marks every point up to the farthest reached one, skipped ones included; nothing runs
        // when reachedIndex is -1.
        for (int i = currentIndex; i <= reachedIndex; i++) {
            points.get(i).markVisited();
        }
        // Back near the route: the got-lost alert goes before this location's own alerts are shown.
        if (nearby && lost) {
            output.hideNavigationNotification();
        }
        lost = !nearby;
        // Reaching the final point ends the update before any prompt; e.g. with 5 points,
        // reachedIndex 4 stops here even if points 1 to 3 were never reached.
        if (reachedIndex == points.size() - 1) {
            logger.debug("Target reached.");
            output.onTargetReached();
            return;
        }

        PStickRoute previousStick = navigationContext.getCurrentStick();
        boolean moved = reachedIndex >= currentIndex;
        if (moved) {
            // reachedIndex is below the last index here, so reachedIndex + 1 is always a valid
            // position.
            setCurrentIndex(reachedIndex + 1);
        }
        PNavigationPoint point = points.get(currentIndex);
        PStickRoute stick = point.getStick();
        List<PRoutePoint> stickPoints = stick.getRegularPoints();
        int pointInStick = stickPoints.indexOf(point.getRoutePoint());
        boolean onVehicle = stick.getTransportType() != ETransportType.FOOT;
        // True when a vehicle stick's last stop is current; it drives both the before-last-stop
        // notice and the distance alert flag.
        boolean beforeLastStop = onVehicle && pointInStick == stickPoints.size() - 1;
        PNavigationPoint previousPoint = point.getPreviousPoint();
        // True when the second point of a vehicle stick is current and the user is still within
        // the reached radius of the point before it; the condition itself refreshes that point's
        // distance.
        boolean waitingForStickBegin = onVehicle && pointInStick == 1 && previousPoint != null
            && previousPoint.calculateAndSetDistance(location.getLocation()) < previousPoint.getReachedRadius();

        // Sent only on the update that moves into a new stick after a vehicle stick; previousStick
        // is never null here because start already set the context.
        if (moved && previousStick != stick && previousStick.getTransportType() != ETransportType.FOOT) {
            output.showStickLastStopNotification(messageProvider.getStickLastStopPrompt(previousStick), previousStick.getTargetCaption());
        }
        // Tied to moved, so staying near the same point does not repeat the notice.
        if (moved && beforeLastStop) {
            output.showBeforeStickLastStopNotification(messageProvider.getBeforeStickLastStopPrompt(stick), stick.getTargetCaption());
        }
        // Progress is pointInStick over the stick size; e.g. the third of four points gives 2 / 4
        // = 0.5.
        output.showNavigationPrompt(stick, messageProvider.getNavigationPrompt(stick), messageProvider.formatDistance(point.getCurrentDistance()),
            (float) pointInStick / stickPoints.size(), beforeLastStop, waitingForStickBegin);
        PStickRoute nextStick = stick.getNextStick();
        output.showNextStickPrompt(nextStick, nextStick != null ? messageProvider.getNavigationPrompt(nextStick) : "");
        if (!nearby) {
            output.showGotLostNotification(messageProvider.getGotLostPrompt());
        }
        output.refreshContentView();
    }

    @Override
    public void onNoLocationProvider() {
        logger.debug("No location provider is enabled.");
    }

    @Override
    public void onLateForStickDetected(PStickRoute stick) {
        // Not synchronized; the volatile read drops late notices that arrive after stop.
        INavigationOutput output = this.output;
        if (output != null) {
            output.showLateForStickNotification(messageProvider.getLateForStickPrompt(stick));
        }
    }

    private void setCurrentIndex(int index) {
        currentIndex = index;
        PNavigationPoint point = points.get(index);
        // The time guard measures the leg from the stop of this stick that the user has last passed.
        PNavigationPoint passed = index > 0 && point.getPreviousPoint().getStick() == point.getStick() ? point.getPreviousPoint() : point;
        // Example: index 0 or a stick's first point passes the point itself; otherwise the point
        // before it in the same stick is passed.
        navigationContext.setCurrent(point.getStick(), passed.getRoutePoint());
    }

    @Override
    public PNavigationContext getNavigationContext() {
        return navigationContext;
    }

    @Override
    public boolean isInitializing() {
        return initializing;
    }

    @Override
    public ITimeAccuracyGuard getTimeAccuracyGuard() {
        return timeAccuracyGuard;
    }
}
