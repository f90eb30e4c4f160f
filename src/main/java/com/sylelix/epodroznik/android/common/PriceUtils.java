package com.sylelix.epodroznik.android.common;

import com.sylelix.epodroznik.android.EPApplication;

public class PriceUtils {

	/** Price in złoty with two decimals, in the application's locale. */
	public static String formatPrize(Float price) {
		// The decimal separator follows the locale, for example 12,50 zł.
		return String.format(EPApplication.getLocale(), "%.2f zł", price);
	}
}
