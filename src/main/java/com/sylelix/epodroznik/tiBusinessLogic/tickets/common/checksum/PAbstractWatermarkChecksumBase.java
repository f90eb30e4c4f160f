/*
 * Immutable pair of a ticket id and a watermark id that serves as the base of the watermark
 * checksum inputs; either id may be null.
 */
package com.sylelix.epodroznik.tiBusinessLogic.tickets.common.checksum;

public class PAbstractWatermarkChecksumBase {
    protected final Long ticketId;
    protected final Long watermarkId;

    public PAbstractWatermarkChecksumBase(Long ticketId, Long watermarkId) {
        super();
        this.ticketId = ticketId;
        this.watermarkId = watermarkId;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public Long getWatermarkId() {
        return watermarkId;
    }

    @Override
    public String toString() {
        // Null ids are written as <null> instead of throwing, so partly filled instances can still
        // be rendered.
        return "PAbstractWatermarkChecksumBase [ticketId="
                + (null != ticketId ? ticketId.toString() : "<null>") + ", watermarkId="
                + (null != watermarkId ? watermarkId.toString() : "<null>") + "]";
    }
}
