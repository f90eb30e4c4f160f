/*
 * Leg of a connection route, linked to the following leg; PNavigationEngine flattens sticks into
 * navigation points and reads transport type, point positions and next stick to choose its
 * prompts.
 */
package com.sylelix.epodroznik.navigation.datamodel;

import com.sylelix.epodroznik.businessLogic.searching.impl.ETransportType;

import java.io.Serializable;
import java.util.List;

/**
 * One leg of a route: its transport type and its regular points in travel order.
 */
public class PStickRoute implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ETransportType transportType;
    private final List<PRoutePoint> regularPoints;
    private PStickRoute nextStick;
    /** The last stick of the search result; sticks after it only lead to the target. */
    private boolean lastResultStick;

    public PStickRoute(ETransportType transportType, List<PRoutePoint> regularPoints) {
        this.transportType = transportType;
        this.regularPoints = regularPoints;
        // Runs only here: points added to the list later get no parent from this stick, and a
        // point put into two sticks keeps the later one.
        for (PRoutePoint point : regularPoints) {
            point.parentStick = this;
        }
    }

    public ETransportType getTransportType() {
        return transportType;
    }

    /**
     * True until setNextStick links a following leg, so a stick never linked counts as last.
     */
    public boolean isLastStick() {
        return nextStick == null;
    }

    public boolean isLastResultStick() {
        return lastResultStick;
    }

    public void setLastResultStick(boolean lastResultStick) {
        this.lastResultStick = lastResultStick;
    }

    public PStickRoute getNextStick() {
        return nextStick;
    }

    public void setNextStick(PStickRoute nextStick) {
        this.nextStick = nextStick;
    }

    /**
     * Both end accessors assume a non-empty list; an empty one throws IndexOutOfBoundsException.
     */
    public PRoutePoint getFirstRegularPoint() {
        return regularPoints.get(0);
    }

    public PRoutePoint getLastRegularPoint() {
        return regularPoints.get(regularPoints.size() - 1);
    }

    public List<PRoutePoint> getRegularPoints() {
        return regularPoints;
    }

    public String getSourceCaption() {
        return getFirstRegularPoint().getCaption();
    }

    public String getTargetCaption() {
        return getLastRegularPoint().getCaption();
    }
}
