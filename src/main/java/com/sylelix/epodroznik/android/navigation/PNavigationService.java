package com.sylelix.epodroznik.android.navigation;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.sylelix.epodroznik.navigation.INavigationEngine;

/**
 * Bound service that holds the running navigation engine, so navigation goes on while the
 * application is in the background.
 */
public class PNavigationService extends Service {

    private final IBinder binder = new PNavigationServiceBinder();

    private INavigationEngine navigationEngine;

    public class PNavigationServiceBinder extends Binder {
        public PNavigationService getNavigationService() {
            // Lets a client bound in the same process reach the service object directly.
            return PNavigationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setNavigationEngine(INavigationEngine navigationEngine) {
        // The engine stays referenced here while the service exists.
        this.navigationEngine = navigationEngine;
    }
}
