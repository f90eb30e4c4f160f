package com.sylelix.epodroznik.android.common;

import android.content.Context;

import com.sylelix.epodroznik.android.datamodel.Duration;

public class DateUtils {

	/**
	 * Formats a duration such as "1 d 2 h 5 min"; units hold the day, hour and minute words. Days
	 * show when there are any; zero hours and minutes are left out, but an empty result shows 0
	 * minutes.
	 */
	public static String formatDuration(Context context, Duration duration, boolean showHours, boolean showMinutes, String[] units) {
		StringBuilder text = new StringBuilder();
		// Example: 1565 minutes formats as "1 d 2 h 5 min".
		append(text, duration.getDays(), units[0]);
		if (showHours) {
			append(text, duration.getHours(), units[1]);
		}
		// A zero duration shows "0 min". With showMinutes off, a short duration gives an empty
		// string.
		if (showMinutes && (duration.getMinutes() > 0 || text.length() == 0)) {
			text.append(text.length() > 0 ? " " : "").append(duration.getMinutes()).append(' ').append(units[2]);
		}
		return text.toString();
	}

	private static void append(StringBuilder text, long value, String unit) {
		if (value > 0) {
			text.append(text.length() > 0 ? " " : "").append(value).append(' ').append(unit);
		}
	}
}
