package com.sylelix.epodroznik.android.utils;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Holds no state; callers read the flag through the static method.
 */
public class PendingIntentFlagsSupplier {

	/** FLAG_IMMUTABLE where the platform has it (API 23 and later), otherwise no flag. */
	public static int getFlagImmutable() {
		// Below API 23 this returns 0, so OR-ing it with other flags changes nothing.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
	}
}
