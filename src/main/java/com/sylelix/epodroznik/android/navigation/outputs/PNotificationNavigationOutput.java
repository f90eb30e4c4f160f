/*
 * Navigation output that turns the engine's four alert callbacks into a single replaceable
 * notification. It removes that notification when alerts are hidden, the target is reached or
 * navigation stops. Each post is gated by the manager's background flag and the user's setting, so
 * the same instance can stay registered while the activity is visible. The prompt, progress,
 * start, refresh and map callbacks do nothing here.
 */
package com.sylelix.epodroznik.android.navigation.outputs;

import android.content.Context;

import com.sylelix.epodroznik.android.datastore.ISettingsStore;
import com.sylelix.epodroznik.android.navigation.PNavigationManager;
import com.sylelix.epodroznik.android.notyfications.ENotificationType;
import com.sylelix.epodroznik.android.notyfications.NotificationCenter;
import com.sylelix.epodroznik.navigation.INavigationOutput;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

/**
 * Posts the navigation's alerts as notifications while the navigation runs in the background and
 * the user's settings allow it.
 */
public class PNotificationNavigationOutput implements INavigationOutput {

    private final PNavigationManager manager;
    private final NotificationCenter notificationCenter;
    private final ISettingsStore settingsStore;

    public PNotificationNavigationOutput(Context context, PNavigationManager manager, NotificationCenter notificationCenter, ISettingsStore settingsStore) {
        this.manager = manager;
        this.notificationCenter = notificationCenter;
        this.settingsStore = settingsStore;
    }

    @Override
    public boolean isEnabled() {
        // Checked again for every alert, so a move to the foreground or a change to the setting
        // takes effect at the next alert without re-registering.
        return manager.isInBackground() && settingsStore.isNavigationNotificationsEnabled();
    }

    private void show(String text) {
        if (isEnabled()) {
            // Every alert uses the NAVIGATION type and so the same notification id, so each new
            // alert replaces the previous one.
            notificationCenter.show(ENotificationType.NAVIGATION, text);
        }
    }

    @Override
    public void showGotLostNotification(String wrongTurnPrompt) {
        show(wrongTurnPrompt);
    }

    @Override
    public void showLateForStickNotification(String lateForStickPrompt) {
        show(lateForStickPrompt);
    }

    @Override
    public void showBeforeStickLastStopNotification(String beforeStickLastStopPrompt, String stopCaption) {
        show(beforeStickLastStopPrompt);
    }

    @Override
    public void showStickLastStopNotification(String stickLastStopPrompt, String stopCaption) {
        show(stickLastStopPrompt);
    }

    @Override
    public void hideNavigationNotification() {
        // Cancelling ignores isEnabled, so a notification posted in the background is still
        // removed after the app returns to the foreground.
        notificationCenter.cancel(ENotificationType.NAVIGATION);
    }

    @Override
    public void onNavigationStopped() {
        // Stopping and reaching the target both clear any alert left in the notification shade.
        hideNavigationNotification();
    }

    @Override
    public void onTargetReached() {
        hideNavigationNotification();
    }

    @Override
    public void showNavigationPrompt(PStickRoute stickRoute, String navigationPrompt, String distanceInfo, float stickProgres, boolean showDistanceInfoAlert, boolean isWaitingForStickBegin) {
    }

    @Override
    public void showNextStickPrompt(PStickRoute stickRoute, String navigationPrompt) {
    }

    @Override
    public void onNavigationStarting() {
    }

    @Override
    public void refreshContentView() {
    }

    @Override
    public void centerOnStop(PStickRoute stickRoute, PRoutePoint routePoint) {
    }
}
