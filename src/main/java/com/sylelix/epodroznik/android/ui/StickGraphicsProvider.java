package com.sylelix.epodroznik.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.android.datamodel.Stick;

/**
 * Line names and vehicle icons of sticks.
 */
public class StickGraphicsProvider {

	/**
	 * Indexed by ETransportType ordinal. The order must match the enum, and every type needs an
	 * entry or the lookup throws.
	 */
	private static final int[] VEHICLE_ICONS = { R.drawable.icon_arrow_ped, R.drawable.icon_vehicle_bus, R.drawable.icon_vehicle_tram,
			R.drawable.icon_vehicle_train };

	private final Context context;

	public StickGraphicsProvider(Context context) {
		this.context = context;
	}

	public String getShortStickName(Stick stick) {
		return stick.getLine().getName();
	}

	/** The icon of the stick's transport type, indexed by ETransportType's order. */
	public Drawable getStickVehicleDrawable(Stick stick) {
		return context.getResources().getDrawable(VEHICLE_ICONS[stick.getLine().getTransportType().ordinal()]);
	}
}
