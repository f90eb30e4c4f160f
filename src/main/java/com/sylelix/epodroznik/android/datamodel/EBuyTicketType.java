/*
 * Values for how a search result's ticket purchase is offered; SingleSearchingResult stores one of
 * them.
 */
package com.sylelix.epodroznik.android.datamodel;

public enum EBuyTicketType {
	INACTIVE, ACTIVE, EXTERNAL_SALE_SYSTEM_LINK
}
