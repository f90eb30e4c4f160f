/*
 * Notification types, each with the channel its notifications are posted on; NotificationCenter
 * derives notification ids from their order.
 */
package com.sylelix.epodroznik.android.notyfications;

public enum ENotificationType {
	NAVIGATION("navigation");

	private final String channelId;

	ENotificationType(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelId() {
		return channelId;
	}
}
