package com.sylelix.epodroznik.navigation.impl;

import com.sylelix.epodroznik.navigation.INavigationOutput;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

/**
 * Output that hands every call on to the registered outputs that are enabled.
 */
public class PNavigationOutputContainer extends PListenerRegistry<INavigationOutput> implements INavigationOutput {

    private interface Call {
        void on(INavigationOutput output);
    }

    private void forEachEnabled(Call call) {
        for (INavigationOutput output : getListeners()) {
            if (output.isEnabled()) {
                call.on(output);
            }
        }
    }

    @Override
    public void showNavigationPrompt(PStickRoute stickRoute, String navigationPrompt, String distanceInfo, float stickProgres, boolean showDistanceInfoAlert, boolean isWaitingForStickBegin) {
        forEachEnabled(o -> o.showNavigationPrompt(stickRoute, navigationPrompt, distanceInfo, stickProgres, showDistanceInfoAlert, isWaitingForStickBegin));
    }

    @Override
    public void showNextStickPrompt(PStickRoute stickRoute, String navigationPrompt) {
        forEachEnabled(o -> o.showNextStickPrompt(stickRoute, navigationPrompt));
    }

    @Override
    public void onTargetReached() {
        forEachEnabled(INavigationOutput::onTargetReached);
    }

    @Override
    public void showGotLostNotification(String wrongTurnPrompt) {
        forEachEnabled(o -> o.showGotLostNotification(wrongTurnPrompt));
    }

    @Override
    public void showLateForStickNotification(String lateForStickPrompt) {
        forEachEnabled(o -> o.showLateForStickNotification(lateForStickPrompt));
    }

    @Override
    public void showBeforeStickLastStopNotification(String beforeStickLastStopPrompt, String stopCaption) {
        forEachEnabled(o -> o.showBeforeStickLastStopNotification(beforeStickLastStopPrompt, stopCaption));
    }

    @Override
    public void showStickLastStopNotification(String stickLastStopPrompt, String stopCaption) {
        forEachEnabled(o -> o.showStickLastStopNotification(stickLastStopPrompt, stopCaption));
    }

    @Override
    public void onNavigationStarting() {
        forEachEnabled(INavigationOutput::onNavigationStarting);
    }

    @Override
    public void onNavigationStopped() {
        forEachEnabled(INavigationOutput::onNavigationStopped);
    }

    @Override
    public void refreshContentView() {
        forEachEnabled(INavigationOutput::refreshContentView);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void hideNavigationNotification() {
        forEachEnabled(INavigationOutput::hideNavigationNotification);
    }

    @Override
    public void centerOnStop(PStickRoute stickRoute, PRoutePoint routePoint) {
        forEachEnabled(o -> o.centerOnStop(stickRoute, routePoint));
    }
}
