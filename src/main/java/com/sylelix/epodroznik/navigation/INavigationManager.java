/*
 * Screens read the navigation state through these getters and add or remove outputs. The prompt,
 * distance text, alert and waiting flags, stick progress and current and next stick match the
 * values carried by INavigationOutput's showNavigationPrompt and showNextStickPrompt.
 */
package com.sylelix.epodroznik.navigation;

import com.sylelix.epodroznik.navigation.datamodel.PConnectionRoute;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

/**
 * Runs the navigation of one connection and keeps its latest state for the screens.
 */
public interface INavigationManager {

    void addOutput(INavigationOutput output);

    void removeOutput(INavigationOutput output);

    INavigationOutput getNavigationOutputContainer();

    PConnectionRoute getConnectionRoute();

    String getCurrentNavigationPrompt();

    String getCurrrentDistanceInfo();

    boolean getShowDistanceInfoAlert();

    boolean isWaitingForStickBegin();

    String getNextStickNavigationPrompt();

    PStickRoute getCurrentStick();

    PStickRoute getNextStick();

    boolean isInitializing();

    float getCurrentStickProgers();

    boolean isNavigationInProgress();

    void stopTimeAccuracyChecking();
}
