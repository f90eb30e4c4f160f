/*
 * Location with optional accuracy, bearing and speed, set after construction.
 */
package com.sylelix.epodroznik.navigation.datamodel;

import java.io.Serializable;

/**
 * One location fix of the user, stamped with the time it was created.
 */
public class PUserLocationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final PRouteLocation location;
    /**
     * Set when this object is constructed, in epoch milliseconds, rather than taken from the
     * location source.
     */
    private final long creationTime = System.currentTimeMillis();
    /**
     * Boxed so an unset value stays null, which hasAccuracy checks.
     */
    private Float accuracy;
    private Float bearing;
    private Float speed;
    private boolean canBeFixed;

    public PUserLocationInfo(double latitude, double longitude) {
        this.location = new PRouteLocation(latitude, longitude);
    }

    public PRouteLocation getLocation() {
        return location;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public boolean hasAccuracy() {
        return accuracy != null;
    }

    /**
     * Unboxes the field, so calling it before setAccuracy throws NullPointerException;
     * PNavigationEngine checks hasAccuracy first.
     */
    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setCanBeFixed(boolean canBeFixed) {
        this.canBeFixed = canBeFixed;
    }
}
