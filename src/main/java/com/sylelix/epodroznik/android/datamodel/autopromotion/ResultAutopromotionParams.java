/*
 * Holds a single flag, fixed at construction, for whether a long-time ticket is part of the
 * result's promotion.
 */
package com.sylelix.epodroznik.android.datamodel.autopromotion;

/**
 * What a search result promotes.
 */
public class ResultAutopromotionParams {

	private final boolean longTimeTicketPresent;

	public ResultAutopromotionParams(boolean longTimeTicketPresent) {
		this.longTimeTicketPresent = longTimeTicketPresent;
	}

	public boolean isLongTimeTicketPresent() {
		return longTimeTicketPresent;
	}
}
