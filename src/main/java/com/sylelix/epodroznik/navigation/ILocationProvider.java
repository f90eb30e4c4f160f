package com.sylelix.epodroznik.navigation;

import com.sylelix.epodroznik.navigation.datamodel.PUserLocationInfo;

/**
 * Source of the user's location; listeners are told of every new fix.
 */
public interface ILocationProvider {

    PUserLocationInfo getLocation();

    boolean isActive();

    void start();

    /**
     * @return <code>true</code> if the provider was running.
     */
    boolean stop();

    /**
     * Add listeners before start: the first fix may be delivered from within start.
     */
    void addListener(ILocationUpdateListener listener);

    void removeListener(ILocationUpdateListener listener);
}
