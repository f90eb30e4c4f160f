package com.sylelix.epodroznik.navigation.impl.fsm;

import com.sylelix.epodroznik.navigation.datamodel.PRoutePoint;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

/**
 * Where the navigation stands: the stick being travelled and its stop that the user has last
 * passed (its first stop while the user heads to it). Read from the time guard's thread too.
 */
public class PNavigationContext {

    /**
     * Volatile so the time guard's thread sees each assignment without locking; the stick and the
     * point are two separate writes.
     */
    private volatile PStickRoute currentStick;
    private volatile PRoutePoint currentPoint;

    public PStickRoute getCurrentStick() {
        return currentStick;
    }

    public PRoutePoint getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrent(PStickRoute currentStick, PRoutePoint currentPoint) {
        this.currentStick = currentStick;
        this.currentPoint = currentPoint;
    }
}
