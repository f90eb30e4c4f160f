package com.sylelix.epodroznik.android.datamodel.autopromotion;

/**
 * A door-to-door transport offer shown above a search result.
 */
public class Door2DoorBillboardParams {

	private final String caption;

	public Door2DoorBillboardParams(String caption) {
		this.caption = caption;
	}

	/**
	 * Shown on its own line after the booking caption when both are present.
	 */
	public String getCaption() {
		return caption;
	}
}
