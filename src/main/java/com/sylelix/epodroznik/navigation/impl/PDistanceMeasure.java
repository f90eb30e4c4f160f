/*
 * Great-circle distance by the haversine formula on a sphere of 6371 km, with fixed radii picked
 * by whether a point belongs to a foot stick.
 */
package com.sylelix.epodroznik.navigation.impl;

import com.sylelix.epodroznik.businessLogic.searching.impl.ETransportType;
import com.sylelix.epodroznik.navigation.IDistanceMeasure;
import com.sylelix.epodroznik.navigation.datamodel.PRouteLocation;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;

/**
 * Great-circle distances; the radii are wider for the stops of a vehicle than on foot.
 */
public class PDistanceMeasure implements IDistanceMeasure {

    private static final double EARTH_RADIUS = 6371000;

    @Override
    public long distance(PRouteLocation from, PRouteLocation to) {
        double latitudeDelta = Math.toRadians(to.getLatitude() - from.getLatitude());
        double longitudeDelta = Math.toRadians(to.getLongitude() - from.getLongitude());
        // Haversine term h; the distance is 2R asin(sqrt h), rounded to whole metres. Example: one
        // degree of latitude along a meridian gives about 111195 m.
        double h = Math.pow(Math.sin(latitudeDelta / 2), 2) + Math.cos(Math.toRadians(from.getLatitude()))
            * Math.cos(Math.toRadians(to.getLatitude())) * Math.pow(Math.sin(longitudeDelta / 2), 2);
        return Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(h)));
    }

    @Override
    public long calculateReachedRadius(PRoutePoint routePoint) {
        return isOnFoot(routePoint) ? 30 : 100;
    }

    @Override
    public long calculateApproachingRadius(PRoutePoint routePoint) {
        return isOnFoot(routePoint) ? 150 : 500;
    }

    @Override
    public long calculateNearbyRadius(PRoutePoint routePoint) {
        return isOnFoot(routePoint) ? 500 : 3000;
    }

    /**
     * A null point, or one with no parent stick, counts as on foot, so the smaller radii apply:
     * 30, 150 and 500 m instead of 100, 500 and 3000 m.
     */
    private boolean isOnFoot(PRoutePoint routePoint) {
        return routePoint == null || routePoint.getParentStick() == null
            || routePoint.getParentStick().getTransportType() == ETransportType.FOOT;
    }
}
