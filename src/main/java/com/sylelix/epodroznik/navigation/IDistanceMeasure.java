package com.sylelix.epodroznik.navigation;

import com.sylelix.epodroznik.navigation.datamodel.PRouteLocation;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;

/**
 * Distances in metres between route locations, and the radii around a route point.
 */
public interface IDistanceMeasure {

    long distance(PRouteLocation from, PRouteLocation to);

    /**
     * Radii are in metres, comparable with distance; taking the point lets vehicle stops get other
     * radii than walking points.
     */
    long calculateReachedRadius(PRoutePoint routePoint);

    long calculateApproachingRadius(PRoutePoint routePoint);

    /**
     * @param routePoint the point, or null for a point that holds a location only
     */
    long calculateNearbyRadius(PRoutePoint routePoint);
}
