/*
 * Fans each INavigationOutput call out to the outputs in the registry it extends, in the order
 * they were added; an output added twice is called once. Iteration runs over the copy-on-write
 * list's snapshot, so outputs added or removed during a callback take part from the next call on.
 */
package com.sylelix.epodroznik.navigation.impl;

import com.sylelix.epodroznik.navigation.INavigationOutput;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

/**
 * Output that hands every call on to the registered outputs.
 */
public class PNavigationOutputContainer extends PListenerRegistry<INavigationOutput> implements INavigationOutput {

    @Override
    public void showNavigationPrompt(PStickRoute stickRoute, String navigationPrompt, String distanceInfo, float stickProgres, boolean showDistanceInfoAlert, boolean isWaitingForStickBegin) {
        // An exception from one output propagates and skips the outputs after it; the same holds
        // for each forwarding method below.
        getListeners().forEach(o -> o.showNavigationPrompt(stickRoute, navigationPrompt, distanceInfo, stickProgres, showDistanceInfoAlert, isWaitingForStickBegin));
    }

    @Override
    public void showNextStickPrompt(PStickRoute stickRoute, String navigationPrompt) {
        getListeners().forEach(o -> o.showNextStickPrompt(stickRoute, navigationPrompt));
    }

    @Override
    public void onTargetReached() {
        // With no outputs registered each forwarding call does nothing, and no error is raised.
        getListeners().forEach(INavigationOutput::onTargetReached);
    }

    @Override
    public void showGotLostNotification(String wrongTurnPrompt) {
        getListeners().forEach(o -> o.showGotLostNotification(wrongTurnPrompt));
    }

    @Override
    public void showLateForStickNotification(String lateForStickPrompt) {
        getListeners().forEach(o -> o.showLateForStickNotification(lateForStickPrompt));
    }

    @Override
    public void showBeforeStickLastStopNotification(String beforeStickLastStopPrompt, String stopCaption) {
        getListeners().forEach(o -> o.showBeforeStickLastStopNotification(beforeStickLastStopPrompt, stopCaption));
    }

    @Override
    public void showStickLastStopNotification(String stickLastStopPrompt, String stopCaption) {
        getListeners().forEach(o -> o.showStickLastStopNotification(stickLastStopPrompt, stopCaption));
    }

    @Override
    public void onNavigationStarting() {
        // PNavigationEngine calls this from start, after its points, index and flags have been
        // reset.
        getListeners().forEach(INavigationOutput::onNavigationStarting);
    }

    @Override
    public void onNavigationStopped() {
        getListeners().forEach(INavigationOutput::onNavigationStopped);
    }

    @Override
    public void refreshContentView() {
        getListeners().forEach(INavigationOutput::refreshContentView);
    }

    /**
     * Reports itself enabled regardless of the registered outputs; their own isEnabled values are
     * not consulted here.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void hideNavigationNotification() {
        getListeners().forEach(INavigationOutput::hideNavigationNotification);
    }

    @Override
    public void centerOnStop(PStickRoute stickRoute, PRoutePoint routePoint) {
        getListeners().forEach(o -> o.centerOnStop(stickRoute, routePoint));
    }
}
