package com.sylelix.epodroznik.navigation.impl;

import com.sylelix.epodroznik.navigation.INavigationOutput;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

/**
 * Output that hands every call on to the registered outputs.
 */
public class PNavigationOutputContainer extends PListenerRegistry<INavigationOutput> implements INavigationOutput {

    private interface Call {
        void on(INavigationOutput output);
    }

    private void forEach(Call call) {
        for (INavigationOutput output : getListeners()) {
            call.on(output);
        }
    }

    @Override
    public void showNavigationPrompt(PStickRoute stickRoute, String navigationPrompt, String distanceInfo, float stickProgres, boolean showDistanceInfoAlert, boolean isWaitingForStickBegin) {
        forEach(o -> o.showNavigationPrompt(stickRoute, navigationPrompt, distanceInfo, stickProgres, showDistanceInfoAlert, isWaitingForStickBegin));
    }

    @Override
    public void showNextStickPrompt(PStickRoute stickRoute, String navigationPrompt) {
        forEach(o -> o.showNextStickPrompt(stickRoute, navigationPrompt));
    }

    @Override
    public void onTargetReached() {
        forEach(INavigationOutput::onTargetReached);
    }

    @Override
    public void showGotLostNotification(String wrongTurnPrompt) {
        forEach(o -> o.showGotLostNotification(wrongTurnPrompt));
    }

    @Override
    public void showLateForStickNotification(String lateForStickPrompt) {
        forEach(o -> o.showLateForStickNotification(lateForStickPrompt));
    }

    @Override
    public void showBeforeStickLastStopNotification(String beforeStickLastStopPrompt, String stopCaption) {
        forEach(o -> o.showBeforeStickLastStopNotification(beforeStickLastStopPrompt, stopCaption));
    }

    @Override
    public void showStickLastStopNotification(String stickLastStopPrompt, String stopCaption) {
        forEach(o -> o.showStickLastStopNotification(stickLastStopPrompt, stopCaption));
    }

    @Override
    public void onNavigationStarting() {
        forEach(INavigationOutput::onNavigationStarting);
    }

    @Override
    public void onNavigationStopped() {
        forEach(INavigationOutput::onNavigationStopped);
    }

    @Override
    public void refreshContentView() {
        forEach(INavigationOutput::refreshContentView);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void hideNavigationNotification() {
        forEach(INavigationOutput::hideNavigationNotification);
    }

    @Override
    public void centerOnStop(PStickRoute stickRoute, PRoutePoint routePoint) {
        forEach(o -> o.centerOnStop(stickRoute, routePoint));
    }
}
