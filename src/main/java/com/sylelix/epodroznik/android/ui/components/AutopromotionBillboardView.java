/*
 * Text view that fills itself with the captions of the booking and door-to-door offers, either of
 * which may be null, and sets bold or normal weight.
 */
package com.sylelix.epodroznik.android.ui.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sylelix.epodroznik.android.datamodel.autopromotion.BillboardParams;
import com.sylelix.epodroznik.android.datamodel.autopromotion.Door2DoorBillboardParams;

/**
 * Shows the offers promoted with a search result, in bold when emphasised.
 */
public class AutopromotionBillboardView extends TextView {

	public AutopromotionBillboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void fill(BillboardParams bookingParams, Door2DoorBillboardParams door2doorParams, boolean isEmphasis) {
		StringBuilder text = new StringBuilder();
		if (bookingParams != null) {
			text.append(bookingParams.getCaption());
		}
		if (door2doorParams != null) {
			// A newline goes in only between two captions; with both set the text is booking,
			// newline, door-to-door, with only one set it is that caption alone, and with neither
			// it is empty.
			text.append(text.length() > 0 ? "\n" : "").append(door2doorParams.getCaption());
		}
		setText(text);
		setTypeface(null, isEmphasis ? Typeface.BOLD : Typeface.NORMAL);
	}
}
