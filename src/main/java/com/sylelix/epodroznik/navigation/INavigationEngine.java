/*
 * Contract of the engine that navigates one connection route, reporting to the output passed to
 * start until stop; it exposes its navigation context and time-accuracy guard.
 */
package com.sylelix.epodroznik.navigation;

import com.sylelix.epodroznik.navigation.datamodel.PConnectionRoute;
import com.sylelix.epodroznik.navigation.impl.fsm.PNavigationContext;

public interface INavigationEngine {

    void start(PConnectionRoute connectionRoute, INavigationOutput output);

    void stop();

    PNavigationContext getNavigationContext();

    /**
     * @return <code>true</code> until the first location arrives.
     */
    boolean isInitializing();

    ITimeAccuracyGuard getTimeAccuracyGuard();
}
