package com.sylelix.epodroznik.android.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sylelix.epodroznik.android.datamodel.StopInTime;

import java.text.SimpleDateFormat;

/**
 * Shows a relation: departure time and stop, then arrival time and stop.
 */
public class RelationView extends TextView {

	public RelationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param hasConnectionDate when true the departure shows its date too
	 */
	public void fill(StopInTime from, StopInTime to, boolean hasConnectionDate) {
		// A new format is made per call, with the device's default locale and time zone.
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		// The date pattern ends with a space, so the date and the time read as one departure
		// stamp.
		String departure = (hasConnectionDate ? new SimpleDateFormat("dd.MM ").format(from.getTime()) : "") + timeFormat.format(from.getTime());
		setText(departure + " " + from.getStop().getName() + " \u2192 " + timeFormat.format(to.getTime()) + " " + to.getStop().getName());
	}
}
