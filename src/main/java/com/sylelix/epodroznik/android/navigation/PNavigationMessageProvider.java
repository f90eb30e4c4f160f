/*
 * Builds each navigation text by filling a string resource with stop captions from PStickRoute or
 * with the engine's times and distances. Walking sticks get a walk-to prompt; every other stick
 * gets a ride prompt naming its vehicle from a string array.
 */
package com.sylelix.epodroznik.android.navigation;

import android.content.Context;

import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.businessLogic.searching.impl.ETransportType;
import com.sylelix.epodroznik.navigation.INavigationMessageProvider;
import com.sylelix.epodroznik.navigation.datamodel.PStickRoute;

/**
 * Navigation texts from the application's string resources.
 */
public class PNavigationMessageProvider implements INavigationMessageProvider {

    private final Context context;

    public PNavigationMessageProvider(Context context) {
        this.context = context;
    }

    @Override
    public String formatTimeDifference(long timeDifference) {
        // The input is in milliseconds, and integer division drops the remainder; for example,
        // 150000 gives 2 minutes.
        return context.getString(R.string.ep_str_navigation_minutes, timeDifference / 60000);
    }

    @Override
    public String formatDistance(long distance) {
        // The distance goes into the resource format unscaled.
        return context.getString(R.string.ep_str_navigation_distance, distance);
    }

    @Override
    public String getNavigationPrompt(PStickRoute stick) {
        if (stick.getTransportType() == ETransportType.FOOT) {
            return context.getString(R.string.ep_str_navigation_walk_to, stick.getTargetCaption());
        }
        // The array is indexed by ETransportType order, so it needs an entry for every transport
        // type in that order, or the lookup throws ArrayIndexOutOfBoundsException.
        String vehicle = context.getResources().getStringArray(R.array.transport_types)[stick.getTransportType().ordinal()];
        return context.getString(R.string.ep_str_navigation_ride_to, vehicle, stick.getTargetCaption());
    }

    @Override
    public String getGotLostPrompt() {
        return context.getString(R.string.ep_str_navigation_got_lost);
    }

    @Override
    public String getLateForStickPrompt(PStickRoute stick) {
        // This prompt names the stick's source stop, while the other stop prompts name its target.
        return context.getString(R.string.ep_str_navigation_late, stick.getSourceCaption());
    }

    @Override
    public String getBeforeStickLastStopPrompt(PStickRoute stick) {
        return context.getString(R.string.ep_str_navigation_before_last_stop, stick.getTargetCaption());
    }

    @Override
    public String getStickLastStopPrompt(PStickRoute stick) {
        return context.getString(R.string.ep_str_navigation_last_stop, stick.getTargetCaption());
    }
}
