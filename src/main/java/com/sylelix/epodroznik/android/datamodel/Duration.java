/*
 * Stores a minute count and splits it into whole days, hours of the day and minutes of the hour.
 */
package com.sylelix.epodroznik.android.datamodel;

/**
 * Length of a journey in whole minutes.
 */
public class Duration {

	private final long minutes;

	public Duration(long minutes) {
		this.minutes = minutes;
	}

	public long getDays() {
		return minutes / (24 * 60);
	}

	public long getHours() {
		// For example, 1565 minutes gives 1 day, 2 hours and 5 minutes.
		return minutes / 60 % 24;
	}

	public long getMinutes() {
		return minutes % 60;
	}
}
