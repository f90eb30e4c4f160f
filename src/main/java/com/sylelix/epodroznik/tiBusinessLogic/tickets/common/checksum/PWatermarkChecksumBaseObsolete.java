/*
 * Ticket and watermark id pair with no content flag, otherwise the same as the base class.
 */
package com.sylelix.epodroznik.tiBusinessLogic.tickets.common.checksum;

/**
 * Obsolete class for watermark base checksum.
 */
public class PWatermarkChecksumBaseObsolete extends PAbstractWatermarkChecksumBase {
    public PWatermarkChecksumBaseObsolete(Long ticketId, Long watermarkId) {
        super(ticketId, watermarkId);
    }

    @Override
    public String toString() {
        // Reads through the getters rather than the fields, which gives the same values because
        // the getters return the fields unchanged.
        return "PWatermarkChecksumBaseObsolete [ticketId=" + (null != getTicketId() ? getTicketId().toString() : "<null>") + ", watermarkId="
                + (null != getWatermarkId() ? getWatermarkId().toString() : "<null>") + "]";
    }
}
