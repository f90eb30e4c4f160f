/*
 * Loads the bundled raw properties resource once, at construction, and exposes the optional
 * hotline number and price read from it.
 */
package com.sylelix.epodroznik.android;

import android.content.Context;

import com.sylelix.epodroznik.android.datamodel.HotLineInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings shipped with the application in res/raw/app.properties.
 */
public class AppProperties {

	private final Properties properties = new Properties();

	public AppProperties(Context context) {
		try (InputStream in = context.getResources().openRawResource(R.raw.app)) {
			properties.load(in);
		} catch (IOException e) {
			// A read error during loading is rethrown unchecked, so construction fails instead of
			// leaving empty settings behind.
			throw new IllegalStateException(e);
		}
	}

	/** Returns null when no hotline is set. */
	public HotLineInfo getHotLineInfo() {
		String number = properties.getProperty("hotline.number");
		// The price defaults to "0" when only the number is set; a price that is not a whole
		// number throws NumberFormatException.
		return number == null ? null : new HotLineInfo(number, Integer.parseInt(properties.getProperty("hotline.price", "0")));
	}
}
