/*
 * Posts and cancels notifications by type. Because the id comes from the type, each type shows at
 * most one notification at a time. Every posted notification opens NavigationActivity with no
 * route extra and is dismissed when tapped.
 */
package com.sylelix.epodroznik.android.notyfications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.sylelix.epodroznik.android.NavigationActivity;
import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.android.navigation.NotificationsHelper;
import com.sylelix.epodroznik.android.utils.PendingIntentFlagsSupplier;

/**
 * Posts the application's alerts, one at a time for each notification type.
 */
public class NotificationCenter {

	private final Context context;

	public NotificationCenter(Context context) {
		this.context = context;
	}

	public void show(ENotificationType type, String text) {
		// Channel setup is requested on every post, not once at startup.
		NotificationsHelper.createNotificationChannel(context);
		// CLEAR_TOP removes activities above an existing NavigationActivity in the task; the
		// intent has no route, so the activity only shows the running navigation.
		Intent intent = new Intent(context, NavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, type.getChannelId())
				.setContentTitle(context.getString(R.string.ep_str_navigation_background_service_title))
				.setContentText(text)
				.setSmallIcon(R.drawable.logotyp_black_ep)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntentFlagsSupplier.getFlagImmutable()));
		manager().notify(notificationId(type), builder.build());
	}

	public void cancel(ENotificationType type) {
		manager().cancel(notificationId(type));
	}

	private int notificationId(ENotificationType type) {
		// Offset by one so ids start at 1; for example, NAVIGATION, with ordinal 0, gets id 1.
		return type.ordinal() + 1;
	}

	private NotificationManager manager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
