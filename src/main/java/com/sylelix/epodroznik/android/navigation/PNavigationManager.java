/*
 * Runs one navigation session: it copies the route, binds PNavigationService, and once connected
 * creates or reuses the navigation engine and starts it with an output container. It registers
 * itself as one of that container's outputs, caching the latest prompts for its getters, and also
 * registers a notification output. The session state is cleared and the service unbound by stop,
 * including when the engine reports the target reached. startBackground and stopBackground switch
 * the bound service in and out of foreground mode with a location-type notification.
 */
package com.sylelix.epodroznik.android.navigation;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.sylelix.epodroznik.android.DI;
import com.sylelix.epodroznik.android.datastore.ISettingsStore;
import com.sylelix.epodroznik.android.navigation.outputs.PNotificationNavigationOutput;
import com.sylelix.epodroznik.android.notyfications.NotificationCenter;
import com.sylelix.epodroznik.navigation.INavigationEngine;
import com.sylelix.epodroznik.navigation.INavigationManager;
import com.sylelix.epodroznik.navigation.INavigationOutput;
import com.sylelix.epodroznik.navigation.datamodel.PConnectionRoute;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;
import com.sylelix.epodroznik.navigation.impl.PNavigationOutputContainer;
import com.sylelix.epodroznik.navigation.impl.fsm.PNavigationContext;

import java.util.ArrayList;

public class PNavigationManager implements INavigationManager, INavigationOutput {

    public static final String TAG = "Navigation";

    /**
     * Id passed to startForeground; stopForeground(true) removes this same notification.
     */
    private static final int NOTIFICATION_ID = 978613456;

    private Context context;

    private PNavigationOutputContainer navigationOutputContainer;

    private PConnectionRoute connectionRoute;

    private String currrentDistanceInfoString;

    private String currentNavigationPrompt;

    private PStickRoute currentStick;

    private float stickProgres;

    private PStickRoute nextStick;

    private boolean isWaitingForStickBegin;

    private INavigationEngine navigationEngine;
    private PNavigationService navigationService;

    private INavigationOutput notificationOutput;

    private String nextStickNavigationPrompt;

    private boolean showDistanceInfoAlert;

    private boolean isRunBackground = false;

    private boolean isServiceBound;

    /**
     * The notification output is created once here but only attached to the container inside
     * start, because stop removes all listeners.
     */
    public PNavigationManager(Context context, NotificationCenter notificationCenter, ISettingsStore settingsStore) {
        this.context = context;
        this.navigationOutputContainer = new PNavigationOutputContainer();
        this.notificationOutput = new PNotificationNavigationOutput(context, this, notificationCenter, settingsStore);
    }

    /**
     * Only the id and the stick list are copied into a new route, so later changes to the caller's
     * list do not affect it, though the stick objects are shared. The engine is not started here;
     * that happens in onServiceConnected after binding succeeds.
     */
    public synchronized void start(PConnectionRoute connectionRoute) {
        this.connectionRoute = new PConnectionRoute();
        this.connectionRoute.setId(connectionRoute.getId());

        this.connectionRoute.setSticks(new ArrayList<>());
        this.connectionRoute.getSticks().addAll(connectionRoute.getSticks());

        // Registering itself first lets showNavigationPrompt and showNextStickPrompt fill the
        // cached fields that the getters return.
        this.navigationOutputContainer.addListener(this);
        this.isRunBackground = false;
        this.currentStick = null;
        this.nextStick = null;
        this.currentNavigationPrompt = "";
        this.currrentDistanceInfoString = "";
        this.nextStickNavigationPrompt = "";
        this.isWaitingForStickBegin = false;

        Intent intent = new Intent(context, PNavigationService.class);
        // The bind result is stored so stop can unbind even if onServiceConnected has not yet run.
        this.isServiceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        addOutput(this.notificationOutput);
    }

    /**
     * The route is cleared first, so a connection that arrives later finds no route and returns
     * without starting the engine. The engine is then stopped, all outputs detached, and the
     * service taken out of foreground, unbound and stopped.
     */
    public synchronized void stop() {
        this.isRunBackground = false;
        this.currentStick = null;
        this.nextStick = null;
        this.currentNavigationPrompt = "";
        this.currrentDistanceInfoString = "";
        this.nextStickNavigationPrompt = "";
        this.isWaitingForStickBegin = false;
        this.connectionRoute = null;

        if (this.navigationEngine != null) {

            this.navigationEngine.stop();
            this.navigationEngine = null;
        }
        this.navigationOutputContainer.removeAllListeners();

        if (this.navigationService != null) {
            navigationService.stopForeground(true);
            context.unbindService(serviceConnection);
            navigationService.stopSelf();
            this.navigationService = null;

            Log.i(TAG, "Navigation stopped.");

        } else if (this.isServiceBound) {
            // A bind that has not connected yet is released too.
            context.unbindService(serviceConnection);
        }
        // Reset in both branches so a second stop does not unbind again.
        this.isServiceBound = false;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "Navigation Service DISCONNECTED");

            // Only the service reference is dropped; the engine remains and is reused by
            // createEngineIfNotExists on reconnection.
            navigationService = null;
        }

        private void createEngineIfNotExists() {
            if (navigationEngine == null) {
                navigationEngine = DI.INSTANCE.getNavigationEngineNewInstance();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "Navigation Service CONNECTED");
            // A connection that arrives after stop has no route to navigate.
            if (connectionRoute == null) {
                return;
            }

            // The binder is assumed to be the service's own PNavigationServiceBinder; binding
            // happens only in start, with PNavigationService as the target.
            navigationService = ((PNavigationService.PNavigationServiceBinder) service).getNavigationService();

            createEngineIfNotExists();
            // The service receives the engine before the engine is started with the copied route
            // and the output container.
            navigationService.setNavigationEngine(navigationEngine);
            navigationEngine.start(connectionRoute, navigationOutputContainer);
            Log.i(TAG, "Navigation started for " + connectionRoute.getRelationCaption());
        }
    };

    /**
     * Does nothing unless the service is connected and a route is set. The channel is created on
     * API 26 and later before the notification is posted, and from API 29 the location
     * foreground-service type is passed.
     */
    public synchronized void startBackground() {

        if (navigationService != null && connectionRoute != null) {

            Notification notification = NotificationsHelper.buildNotification(context, connectionRoute);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationsHelper.createNotificationChannel(context);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                navigationService.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                navigationService.startForeground(NOTIFICATION_ID, notification);
            }
            this.isRunBackground = true;

            Log.i(TAG, "Navigation moved to background.");
        }
    }

    public synchronized boolean isInBackground() {
        return isRunBackground;
    }

    /**
     * Dereferences navigationService without a check, so it must be called only while the service
     * is connected.
     */
    public synchronized void stopBackground() {
        navigationService.stopForeground(true);
        isRunBackground = false;
    }

    @Override
    public void addOutput(INavigationOutput output) {
        this.navigationOutputContainer.addListener(output);
    }

    @Override
    public void removeOutput(INavigationOutput output) {
        this.navigationOutputContainer.removeListener(output);
    }

    @Override
    public INavigationOutput getNavigationOutputContainer() {
        return navigationOutputContainer;
    }

    @Override
    public PConnectionRoute getConnectionRoute() {
        return connectionRoute;
    }

    /**
     * Caches the engine's latest prompt and progress values, which the getter methods below return
     * to other outputs.
     */
    @Override
    public void showNavigationPrompt(PStickRoute stickRoute, String navigationPrompt, String distanceInfo, float stickProgres, boolean showDistanceInfoAlert, boolean isWaitingForStickBegin) {
        this.currentStick = stickRoute;
        this.currentNavigationPrompt = navigationPrompt;
        this.currrentDistanceInfoString = distanceInfo;
        this.isWaitingForStickBegin = isWaitingForStickBegin;
        this.stickProgres = stickProgres;
        this.showDistanceInfoAlert = showDistanceInfoAlert;
    }

    @Override
    public void showNextStickPrompt(PStickRoute stickRoute, String navigationPrompt) {
        this.nextStick = stickRoute;
        this.nextStickNavigationPrompt = navigationPrompt;

    }

    /**
     * Reaching the target ends the session through the same path as a user stop.
     */
    @Override
    public void onTargetReached() {
        //после заверщения стираем всё
        stop();
    }

    /**
     * Null before the service connects and after stop, since the engine exists only between those
     * points.
     */
    public PNavigationContext getNavigationContext() {
        if (this.navigationEngine != null) {
            return navigationEngine.getNavigationContext();
        }

        return null;
    }

    @Override
    public void showGotLostNotification(String wrongTurnPrompt) {
    }

    @Override
    public void showLateForStickNotification(String lateForStickPrompt) {
    }

    @Override
    public void showBeforeStickLastStopNotification(String beforeStickLastStopPrompt, String stopCaption) {
    }

    @Override
    public void showStickLastStopNotification(String stickLastStopPrompt, String stopCaption) {
    }

    @Override
    public void onNavigationStarting() {
    }

    @Override
    public void onNavigationStopped() {
    }

    @Override
    public String getCurrentNavigationPrompt() {
        return currentNavigationPrompt;
    }

    @Override
    public String getCurrrentDistanceInfo() {
        return currrentDistanceInfoString;
    }

    @Override
    public boolean getShowDistanceInfoAlert() {
        return showDistanceInfoAlert;
    }

    @Override
    public boolean isWaitingForStickBegin() {
        return isWaitingForStickBegin;
    }

    @Override
    public String getNextStickNavigationPrompt() {
        return nextStickNavigationPrompt;
    }

    @Override
    public PStickRoute getCurrentStick() {
        return currentStick;
    }

    @Override
    public PStickRoute getNextStick() {
        return nextStick;
    }

    @Override
    public boolean isInitializing() {
        if (this.navigationEngine != null) {
            return navigationEngine.isInitializing();
        }
        return false;
    }

    @Override
    public void refreshContentView() {

    }
    @Override
    public float getCurrentStickProgers() {
        return stickProgres;
    }

    /**
     * True from start until stop, including before the service connects and the engine starts.
     */
    @Override
    public boolean isNavigationInProgress() {
        return connectionRoute != null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Stops only the engine's time-accuracy guard; navigation itself keeps running.
     */
    @Override
    public void stopTimeAccuracyChecking() {
        if (navigationEngine != null) {
            navigationEngine.getTimeAccuracyGuard().stop();
        }

    }

    @Override
    public void hideNavigationNotification() {
    }

    @Override
    public void centerOnStop(PStickRoute stickRoute, PRoutePoint routePoint) {
    }
}
