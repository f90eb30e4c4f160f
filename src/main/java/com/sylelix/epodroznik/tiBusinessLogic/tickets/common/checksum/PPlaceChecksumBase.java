/*
 * Immutable record of a place id, a travel group id and a cancellation time. The fields are public
 * and final, so callers can read them directly or through the getters.
 */
package com.sylelix.epodroznik.tiBusinessLogic.tickets.common.checksum;

import java.util.Date;

public class PPlaceChecksumBase {
    public final Long placeId;
    public final Long travelGroupId;
    public final Date cancelTimestamp;

    public PPlaceChecksumBase(Long placeId, Long travelGroupId, Date cancelTimestamp) {
        super();
        this.placeId = placeId;
        this.travelGroupId = travelGroupId;
        // The Date reference is stored as given, not copied, so later changes to the caller's Date
        // object show through here.
        this.cancelTimestamp = cancelTimestamp;
    }
    
    public Long getPlaceId() {
		return placeId;
	}

	public Long getTravelGroupId() {
		return travelGroupId;
	}

	public Date getCancelTimestamp() {
        return cancelTimestamp;
    }

    @Override
    public String toString() {
        return "PPlaceChecksumBase [placeId=" + (null != placeId ? placeId.toString() : "<null>") + ", travelGroupId="
                + (null != travelGroupId ? travelGroupId.toString() : "<null>") + ", cancelTimestamp="
                + (null != cancelTimestamp ? cancelTimestamp.toString() : "<null>") + "]";
    }
}
