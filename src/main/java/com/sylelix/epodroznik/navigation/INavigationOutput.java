/*
 * Callbacks a navigation engine drives: prompts for the current and next stick on each location,
 * notices for getting lost, being late and a stick's last stop, and calls at start, stop and
 * target reached.
 */
package com.sylelix.epodroznik.navigation;

import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

/**
 * Receiver of what the navigation engine tells the user.
 */
public interface INavigationOutput {

    /**
     * From PNavigationEngine, stickProgres is the current point's position over the stick's point
     * count, and showDistanceInfoAlert is set when that point is a vehicle stick's last stop.
     */
    void showNavigationPrompt(PStickRoute stickRoute, String navigationPrompt, String distanceInfo, float stickProgres, boolean showDistanceInfoAlert, boolean isWaitingForStickBegin);

    void showNextStickPrompt(PStickRoute stickRoute, String navigationPrompt);

    void onTargetReached();

    void showGotLostNotification(String wrongTurnPrompt);

    void showLateForStickNotification(String lateForStickPrompt);

    void showBeforeStickLastStopNotification(String beforeStickLastStopPrompt, String stopCaption);

    void showStickLastStopNotification(String stickLastStopPrompt, String stopCaption);

    void onNavigationStarting();

    void onNavigationStopped();

    void refreshContentView();

    boolean isEnabled();

    void hideNavigationNotification();

    void centerOnStop(PStickRoute stickRoute, PRoutePoint routePoint);
}
