/*
 * Stop data with final fields, plus a back-reference to its stick that the PStickRoute constructor
 * fills in.
 */
package com.sylelix.epodroznik.navigation.datamodel;

import java.io.Serializable;
import java.util.Date;

/**
 * Stop of a stick with its times; the location is null when it is unknown.
 */
public class PRoutePoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String caption;
    private final PRouteLocation location;
    private final Date arrivalTime;
    private final Date time;
    /**
     * Stop type code, as EPointType.fromCode maps it: 0 regular, 1 on request, any other code
     * null.
     */
    private final int stopType;
    /**
     * Package-private so PStickRoute can set it; null until the point goes into a stick, in which
     * case PDistanceMeasure treats the point as on foot.
     */
    PStickRoute parentStick;

    public PRoutePoint(String caption, PRouteLocation location, Date arrivalTime, Date time, int stopType) {
        this.caption = caption;
        this.location = location;
        this.arrivalTime = arrivalTime;
        this.time = time;
        this.stopType = stopType;
    }

    public PStickRoute getParentStick() {
        return parentStick;
    }

    public PRouteLocation getLocation() {
        return location;
    }

    public int getStopType() {
        return stopType;
    }

    /** Departure time. */
    public Date getTime() {
        return time;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public boolean isLocationUnknown() {
        return location == null;
    }

    public String getCaption() {
        return caption;
    }
}
