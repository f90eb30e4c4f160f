/*
 * Receives each new user location, or word that no location provider is available.
 */
package com.sylelix.epodroznik.navigation;

import com.sylelix.epodroznik.navigation.datamodel.PUserLocationInfo;

public interface ILocationUpdateListener {

    void onLocationUpdate(PUserLocationInfo location);

    void onNoLocationProvider();
}
