/*
 * Source of the navigation's user-facing texts; PNavigationEngine asks it for stick prompts, stop
 * notices, the got-lost text and formatted distances, keeping wording out of the engine's logic.
 */
package com.sylelix.epodroznik.navigation;

import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

/**
 * Texts the navigation shows to the user.
 */
public interface INavigationMessageProvider {

    String formatTimeDifference(long timeDifference);

    String formatDistance(long distance);

    String getNavigationPrompt(PStickRoute stick);

    String getGotLostPrompt();

    String getLateForStickPrompt(PStickRoute stick);

    String getBeforeStickLastStopPrompt(PStickRoute stick);

    String getStickLastStopPrompt(PStickRoute stick);
}
