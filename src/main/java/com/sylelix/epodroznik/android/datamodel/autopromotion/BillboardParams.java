package com.sylelix.epodroznik.android.datamodel.autopromotion;

/**
 * A booking offer shown above a search result.
 */
public class BillboardParams {

	private final String caption;

	public BillboardParams(String caption) {
		this.caption = caption;
	}

	/**
	 * AutopromotionBillboardView shows this caption first, above the door-to-door one.
	 */
	public String getCaption() {
		return caption;
	}
}
