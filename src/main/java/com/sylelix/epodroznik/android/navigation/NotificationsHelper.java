/*
 * Builds the foreground notification shown while navigation runs in the background, and registers
 * the channel it is posted on. Both methods use the NAVIGATION channel id, so
 * createNotificationChannel must run before the notification is shown on API 26 and later, as
 * PNavigationManager.startBackground does.
 */
package com.sylelix.epodroznik.android.navigation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.sylelix.epodroznik.android.NavigationActivity;
import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.android.notyfications.ENotificationType;
import com.sylelix.epodroznik.android.utils.PendingIntentFlagsSupplier;
import com.sylelix.epodroznik.navigation.datamodel.PConnectionRoute;

public class NotificationsHelper {
    /**
     * Registers the channel under the NAVIGATION id at default importance, and does nothing if the
     * system returns no notification manager; NotificationChannel exists only from API 26, so
     * callers check the SDK level first.
     */
    public static void createNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    ENotificationType.NAVIGATION.getChannelId(),
                    context.getString(R.string.ep_str_navigation_start_background_notification),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static Notification buildNotification(Context context, PConnectionRoute connectionRoute) {
        Intent notificationIntent = new Intent(context, NavigationActivity.class);
        // CLEAR_TOP makes a tap bring an existing NavigationActivity to the front and close
        // activities above it, instead of stacking a new copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with an immutable flag from the supplier; every notification built here
        // shares this one PendingIntent target.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntentFlagsSupplier.getFlagImmutable());

        // setContentText is called twice in this chain, and the later call wins, so the body shows
        // the route's relation caption rather than the generic string.
        return new NotificationCompat.Builder(context, ENotificationType.NAVIGATION.getChannelId())
                .setTicker(context.getText(R.string.ep_str_navigation_start_background_notification))
                .setContentTitle(context.getString(R.string.ep_str_navigation_background_service_title))
                .setContentText(context.getString(R.string.ep_str_navigation_start_background_notification))
                .setSmallIcon(R.drawable.logotyp_black_ep)
                .setContentText(connectionRoute.getRelationCaption())
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .build();
    }
}
