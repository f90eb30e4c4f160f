/*
 * Tracks one point of a navigation route, either a bare location on a stick or a PRoutePoint,
 * together with three radii from IDistanceMeasure and the latest distance to the user. Callers
 * store the user's distance with calculateAndSetDistance, then ask isReached and isNearby, which
 * read only that stored value. isReached also updates approach state, so how often it is called
 * per sample affects the outcome; resetData clears that state. Points link to neighbours through
 * next and previous references, and extra route points can be attached as children, where a
 * located child may take over as the main route point.
 */
package com.sylelix.epodroznik.navigation.impl.engine;

import com.sylelix.epodroznik.businessLogic.searching.impl.ETransportType;
import com.sylelix.epodroznik.navigation.IDistanceMeasure;
import com.sylelix.epodroznik.navigation.datamodel.PRouteLocation;
import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains {@link PRoutePoint} or location ({@link PRouteLocation}).
 */
public class PNavigationPoint {
    private final int             sequenceNumber;
    private PRouteLocation        location;
    private final PStickRoute     stick;
    private boolean               visited = false;
    private boolean               everBeenApproaching = false;
    /**
     * Half of Long.MAX_VALUE marks "no sample yet" and leaves room for the small hysteresis added
     * in isReached without overflow.
     */
    private long                  minDistance = Long.MAX_VALUE / 2;
    private long reachedRadius;
    private long approachingRadius;
    private long nearbyRadius;

    private PNavigationPoint      nextPoint;
    private PNavigationPoint      previousPoint;
    private PRoutePoint           routePoint;
    private EPointType            pointType;

    // additional route points attached to this point
    private List<PRoutePoint>     children;

    private final IDistanceMeasure distanceMeasure;
    // from current location
    private long                  currentDistance = Long.MAX_VALUE / 2;

    /**
     * Creates {@link PNavigationPoint} containing location only.
     */
    public PNavigationPoint(int sequenceNumber, PRouteLocation location, PStickRoute stick, IDistanceMeasure distanceMeasure) {
        this.sequenceNumber = sequenceNumber;
        this.location = location;
        this.stick = stick;

        this.routePoint = null;
        this.children = null;

        // A location-only point gets a fixed reached radius of 100 distance units and an
        // approaching radius of 0, which switches off the pass-by check in isReached for any
        // non-negative distance.
        this.reachedRadius = 100;
        this.approachingRadius = 0;

        this.distanceMeasure = distanceMeasure;

        // The nearby radius is computed with no route point to base it on.
        this.nearbyRadius = this.distanceMeasure.calculateNearbyRadius(null);
    }

    /**
     * Creates {@link PNavigationPoint} containing {@link PRoutePoint}.
     */
    public PNavigationPoint(int sequenceNumber, PRoutePoint routePoint, IDistanceMeasure distanceMeasure) {
        this.sequenceNumber = sequenceNumber;
        this.routePoint = routePoint;

        this.stick = this.routePoint.getParentStick();
        this.location = this.routePoint.getLocation();

        this.distanceMeasure = distanceMeasure;

        this.reachedRadius = this.distanceMeasure.calculateReachedRadius(routePoint);
        this.approachingRadius = this.distanceMeasure.calculateApproachingRadius(routePoint);
        this.nearbyRadius = this.distanceMeasure.calculateNearbyRadius(routePoint);

        // Point type is only derived on sticks that are not on foot; otherwise it stays null
        // unless setPointType is called.
        if (stick != null && stick.getTransportType() != ETransportType.FOOT) {
            this.pointType = EPointType.fromCode(this.routePoint.getStopType());
        }

        this.children = null;
    }

    /**
     * The stored value is what isReached and isNearby compare, so call this once per new user
     * location before them.
     */
    public Long calculateAndSetDistance(PRouteLocation userLocation) {
        currentDistance = calculateDistance(userLocation);
        return currentDistance;
    }

    /**
     * Unlike calculateAndSetDistance, this leaves the stored distance untouched.
     */
    public Long calculateDistance(PRouteLocation userLocation) {
        return distanceMeasure.distance(location, userLocation);
    }

    public void markVisited() {
        visited = true;
    }

    /**
     * Only visit and approach state is cleared; radii, links, route point and children stay as
     * they are.
     */
    public void resetData() {
        visited = false;
        everBeenApproaching = false;
        minDistance = Long.MAX_VALUE / 2;
        currentDistance = Long.MAX_VALUE / 2;
    }

    public boolean isReached(int reachedRadiusOffset) {
        // The offset is halved with integer division: reachedRadius 100 and offset 50 give a
        // threshold of 125, while offset 1 adds nothing.
        if (currentDistance < reachedRadius + (reachedRadiusOffset / 2)) {
            return true;
        }

        // Pass-by detection: inside the approaching radius, the minimum distance is tracked, and
        // moving away by more than 3 after a real approach counts as reached. Example with
        // approaching radius 200: samples 150, 120, 90, 94 set the minimum to 150, then 120 (flag
        // set), then 90, and 94 > 93 returns true.
        if (!visited && currentDistance < approachingRadius) {
            if (everBeenApproaching) {
                long distanceHysteresis = 3;

                if (currentDistance > minDistance + distanceHysteresis) {
                    // we were closer, now are farther
                    // counts as passed
                    return true;
                }
            }

            if (currentDistance < minDistance) {
                // The first sample only replaces the sentinel; a second, closer sample is needed
                // before the approach counts.
                if (minDistance != Long.MAX_VALUE / 2) {
                    everBeenApproaching = true;
                }

                minDistance = currentDistance;
            }
        }

        return false;
    }

    public boolean isNearby() {
        // Before any distance is stored the sentinel is compared, so this is false unless the
        // nearby radius is enormous.
        return (currentDistance < nearbyRadius);
    }

    public boolean isVisited() {
        return visited;
    }

    public PNavigationPoint getNextPoint() {
        return nextPoint;
    }

    public void setNextPoint(PNavigationPoint nextPoint) {
        this.nextPoint = nextPoint;
    }

    public PNavigationPoint getPreviousPoint() {
        return previousPoint;
    }

    public void setPreviousPoint(PNavigationPoint previousPoint) {
        this.previousPoint = previousPoint;
    }

    public EPointType getPointType() {
        return pointType;
    }

    public void setPointType(EPointType pointType) {
        this.pointType = pointType;
    }

    public PStickRoute getStick() {
        return stick;
    }

    public PRoutePoint getRoutePoint() {
        return routePoint;
    }

    public PRouteLocation getLocation() {
        return location;
    }

    public Long getCurrentDistance() {
        return currentDistance;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public long getReachedRadius() {
        return reachedRadius;
    }

    public List<PRoutePoint> getChildren() {
        return children;
    }

    public void addChildren(PRoutePoint child) {
        // The list is created lazily, so getChildren returns null until the first child is added.
        if (children == null) {
            children = new ArrayList<PRoutePoint>();
        }

        // A stop with an unknown location gives way to a child with a known one: the two swap
        // roles, and the point takes the child's location and radii.
        if (routePoint != null && routePoint.isLocationUnknown() && !child.isLocationUnknown()) {
            children.add(routePoint);
            routePoint = child;
            location = child.getLocation();

            this.reachedRadius = this.distanceMeasure.calculateReachedRadius(child);
            this.approachingRadius = this.distanceMeasure.calculateApproachingRadius(child);
            this.nearbyRadius = this.distanceMeasure.calculateNearbyRadius(child);
        } else {
            // This also covers a location-only point, whose location and radii never change
            // through children.
            children.add(child);
        }
    }

    @Override
    public String toString() {
        if (routePoint != null) {
            // A route point with no parent stick shows its caption alone.
            PStickRoute parentStick = routePoint.getParentStick();
            return "(" + routePoint.getCaption() + (parentStick == null ? "" : " {" + parentStick.getSourceCaption() + " - " + parentStick.getTargetCaption() + "}") + ")";
        }

        // A location-only point is shown by its coordinates.
        return "(" + location.getLatitude() + ", " + location.getLongitude() + ")";
    }
}
