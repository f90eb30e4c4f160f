package com.sylelix.epodroznik.navigation.impl;

import com.sylelix.epodroznik.businessLogic.searching.impl.ETransportType;
import com.sylelix.epodroznik.navigation.IDistanceMeasure;
import com.sylelix.epodroznik.navigation.ILocationProvider;
import com.sylelix.epodroznik.navigation.INavigationMessageProvider;
import com.sylelix.epodroznik.navigation.ITimeAccuracyGuard;
import com.sylelix.epodroznik.navigation.ITimeAccuracyGuardListener;
import com.sylelix.epodroznik.navigation.datamodel.PRouteLocation;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;
import com.sylelix.epodroznik.navigation.datamodel.PUserLocationInfo;
import com.sylelix.epodroznik.navigation.impl.fsm.PNavigationContext;
import com.sylelix.epodroznik.navigation.log.ILogger;
import com.sylelix.epodroznik.navigation.log.ILoggerFactory;

/**
 * Time accuracy guard for the trip.
 * 
 */
public class PTimeAccuracyGuard extends PListenerRegistry<ITimeAccuracyGuardListener> implements ITimeAccuracyGuard {

    /**
     * Controls interval between two consequent late notifications.
     */
    private static final int NOTIFY_INTERVAL = 60 * 1000;

    /**
     * Period in millieseconds for checking the latetime in the route stick.
     */
    private static final long TIME_REFRESH_INTERVAL = 5 * 1000;

    private Object                   locker              = new Object();

    /**
     * Logger.
     */
    private ILogger                  logger;

    /**
     * Location provider is used to acquire actual user location.
     */
    private ILocationProvider        locationProvider;

    /**
     * Distance measure is used to estimate remaining time to arrival for different transport types.
     */
    private IDistanceMeasure         distanceMeasure;

    /**
     * Message provider is used to format the real and estimated time differance, to be notified to the user.
     */
    private INavigationMessageProvider messageProvider;

    private PNavigationContext       navigationContext;

    /**
     * Work thread.
     */
    private volatile Thread           runner;

    /**
     * Polling job to calculate latetime.
     */
    private final Runnable            work = new Runnable() {
                                               public void run() {
                                                   // The loop polls until the runner is interrupted; an
                                                   // interrupt during sleep exits through the catch
                                                   // below instead.
                                                   while (!runner.isInterrupted()) {
                                                       try {
                                                           // After a late notification the loop waits a full
                                                           // minute, so listeners are not told again every five
                                                           // seconds.
                                                           if (notifyOnLate()) {
                                                               Thread.sleep(NOTIFY_INTERVAL);
                                                           } else {
                                                               Thread.sleep(TIME_REFRESH_INTERVAL);
                                                           }
                                                       }

                                                       catch (InterruptedException e) {
                                                           // Break the while loop and let the thread finish.
                                                           break;
                                                       }
                                                   }

                                                   // The catch clears the interrupt flag, so this
                                                   // message is logged only when the interrupt arrives
                                                   // outside sleep.
                                                   if (runner.isInterrupted()) {
                                                       logger.debug("Time guard has been stopped.");
                                                   }
                                               }
                                           };

    public PTimeAccuracyGuard(ILoggerFactory loggerFactory, ILocationProvider locationProvider,
        IDistanceMeasure distanceMeasure, INavigationMessageProvider messageProvider) {
        this.logger = loggerFactory.getClassLogger(this);
        this.locationProvider = locationProvider;
        this.distanceMeasure = distanceMeasure;
        this.messageProvider = messageProvider;
    }

    /**
     * Starts guard's background activities.
     */
    public void start(PNavigationContext navigationContext) {
        // Each call creates a new thread; calling start twice leaves the earlier thread running,
        // since stop interrupts only the latest runner.
        synchronized (locker) {
            this.navigationContext = navigationContext;
            logger.debug("Starting time guard.");
            runner = new Thread(work, "PTimeAccuracyGuard Thread");
            runner.start();
        }
    }

    /**
     * Stops guard's background activities.
     */
    public synchronized void stop() {
        synchronized (locker) {
            logger.debug("Stopping time guard.");
            // Stop before any start leaves runner null, so it is checked first.
            if (runner != null) {
                runner.interrupt();
            }
        }
    }

    /**
     * Checks the criteria: estimated remaining time is greater than remaining time.
     * 
     * @return <code>true</code> if the estimated remaining time exceeds the remaining time and listeners were notified, <code>false</code> otherwise.
     */
    private synchronized boolean notifyOnLate() {
        // Nothing to validate if the journey is over.
        if (navigationContext.getCurrentStick().isLastStick() || navigationContext.getCurrentStick().isLastResultStick()) {
            // On the last stick there is no following stick, and getNextTransportStick would fail
            // on a null next stick.
            return false;
        }

        long realRemaingTime = countRemainingTime();
        long estimatedRemainingTime = estimateRemainingTime();

        // Late means the scheduled departure of the next transport comes sooner than the estimated
        // time to reach it.
        if (realRemaingTime < estimatedRemainingTime) {
            PStickRoute nextStick = getNextTransportStick();
            logger.debug("Late detected for stick " + nextStick + ", remainingTime " + messageProvider.formatTimeDifference(realRemaingTime)
                + ", estimatedRemainingTime " + messageProvider.formatTimeDifference(estimatedRemainingTime) + ". Current stick: "
                + navigationContext.getCurrentStick());

            for (ITimeAccuracyGuardListener listener : getListeners()) {
                listener.onLateForStickDetected(nextStick);
            }

            return true;
        }

        return false;
    }

    private long countRemainingTime() {
        // Milliseconds until the first regular point of the next transport stick; negative once
        // that time has passed.
        return getNextTransportStick().getFirstRegularPoint().getTime().getTime() - getCurrentTime();
    }

    private long estimateRemainingTime() {
        PUserLocationInfo location = locationProvider.getLocation();
        // Falls back to the current route point when no location fix is available.
        PRouteLocation userLocation = (location != null) ? location.getLocation() : navigationContext.getCurrentPoint().getLocation();
        long estimatedRemaingTime = 0;

        if (navigationContext.getCurrentStick().getTransportType() == ETransportType.FOOT) {
            estimatedRemaingTime = estimateWalkTime(userLocation, navigationContext.getCurrentStick().getLastRegularPoint().getLocation());
        } else {
            // On a vehicle: the part left to the next point, plus the scheduled time to the end of
            // the stick, plus any walking transfer that follows.
            estimatedRemaingTime += estimateNextStopRemainingTime(userLocation);
            estimatedRemaingTime += countStickRemainingTimeFromNextPoint();

            PStickRoute nextStick = navigationContext.getCurrentStick().getNextStick();

            if (nextStick != null && nextStick.getTransportType() == ETransportType.FOOT) {
                PRouteLocation start = nextStick.getFirstRegularPoint().getLocation();
                PRouteLocation end = nextStick.getLastRegularPoint().getLocation();

                estimatedRemaingTime += estimateWalkTime(start, end);
            }
        }

        return estimatedRemaingTime;
    }

    private long estimateNextStopRemainingTime(PRouteLocation userLocation) {
        // indexOf returns -1 if the current point is not in this stick, which passes the checks
        // below and reads index 0 as the next point.
        int currentPointSequence = navigationContext.getCurrentStick().getRegularPoints().indexOf(navigationContext.getCurrentPoint());
        long estimatedRemaingTime = 0;

        // If we are not on last point of the stick, scale the travel time to the next point
        // by the part of the distance that is still left from the user location.
        if (currentPointSequence < navigationContext.getCurrentStick().getRegularPoints().size() - 1) {
            // Fast travel time to next point, without counting distance between next point and user location yet.
            PRoutePoint currentPoint = navigationContext.getCurrentPoint();
            PRoutePoint nextPoint = navigationContext.getCurrentStick().getRegularPoints().get(currentPointSequence + 1);
            long travelTime = nextPoint.getArrivalTime().getTime() - currentPoint.getTime().getTime();
            // Distance of the next (fast) stick.
            double distance = distanceMeasure.distance(currentPoint.getLocation(), nextPoint.getLocation());
            // Distance subtracted to the user position back.
            double backDistance = distanceMeasure.distance(currentPoint.getLocation(), userLocation);

            // The leg time is scaled by the share of distance still left. Example: distance 1000
            // m, 250 m already covered, travel 120000 ms gives 90000 ms. A leg of zero distance
            // has no share to scale and adds nothing.
            if (distance > 0) {
                estimatedRemaingTime += (distance - backDistance) / distance * travelTime;
            }
        }

        return estimatedRemaingTime;
    }

    private long countStickRemainingTimeFromNextPoint() {
        int currentPointSequence = navigationContext.getCurrentStick().getRegularPoints().indexOf(navigationContext.getCurrentPoint());
        long estimatedRemaingTime = 0;

        // Scheduled time from the next point to the arrival at the last point of the stick.
        if (currentPointSequence < navigationContext.getCurrentStick().getRegularPoints().size() - 2) {
            PRoutePoint nextPoint = navigationContext.getCurrentStick().getRegularPoints().get(currentPointSequence + 1);

            estimatedRemaingTime = navigationContext.getCurrentStick().getLastRegularPoint().getArrivalTime().getTime()
                - nextPoint.getTime().getTime();
        }

        return estimatedRemaingTime;
    }

    private long estimateWalkTime(PRouteLocation startLocation, PRouteLocation endLocation) {
        // Walking speed of 1.111 m/s (about 4 km/h). Example: 1000 m becomes 900 s, or 900000
        // ms; whole seconds are truncated before scaling.
        return (long) (distanceMeasure.distance(startLocation, endLocation) / 1.111f) * 1000L;
    }

    private PStickRoute getNextTransportStick() {
        // A walking transfer is skipped to find the next vehicle; two walking sticks in a row
        // would still return a walking one.
        return (navigationContext.getCurrentStick().getNextStick().getTransportType() == ETransportType.FOOT) ? navigationContext
            .getCurrentStick().getNextStick().getNextStick() : navigationContext.getCurrentStick().getNextStick();
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
