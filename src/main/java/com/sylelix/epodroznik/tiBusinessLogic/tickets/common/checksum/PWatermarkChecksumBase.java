/*
 * Adds a content flag to the ticket and watermark id pair. Unlike the ids, the flag is a primitive
 * and cannot be null.
 */
package com.sylelix.epodroznik.tiBusinessLogic.tickets.common.checksum;

public class PWatermarkChecksumBase extends PAbstractWatermarkChecksumBase {
    private final boolean hasContent;

    public PWatermarkChecksumBase(Long ticketId, Long watermarkId, boolean hasContent) {
        super(ticketId, watermarkId);
        this.hasContent = hasContent;
    }

    /**
     * The flag is set only at construction, so it returns the same value for the object's
     * lifetime.
     */
    public boolean hasContent() {
        return hasContent;
    }

    @Override
    public String toString() {
        return "PWatermarkChecksumBase [ticketId=" + (null != ticketId ? ticketId.toString() : "<null>") + ", watermarkId="
                + (null != watermarkId ? watermarkId.toString() : "<null>") + "], hasContent=" + hasContent;
    }
}
