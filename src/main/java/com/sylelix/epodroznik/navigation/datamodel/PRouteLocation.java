/*
 * Immutable coordinate pair in degrees, shared by route points and user locations;
 * PDistanceMeasure converts both values to radians itself.
 */
package com.sylelix.epodroznik.navigation.datamodel;

import java.io.Serializable;

/**
 * Geographic location in degrees.
 */
public class PRouteLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double latitude;
    private final double longitude;

    public PRouteLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
