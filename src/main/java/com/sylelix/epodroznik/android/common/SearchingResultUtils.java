package com.sylelix.epodroznik.android.common;

import com.sylelix.epodroznik.android.datamodel.Stick;
import com.sylelix.epodroznik.android.datamodel.StickWithSellingData;

import java.util.List;

public class SearchingResultUtils {

	/** The simple sticks of one sale, in travel order. */
	public static List<Stick> getSimpleSticksForUI(StickWithSellingData stick) {
		// Returns the stick's stored list itself, so a caller that changes it changes the stick.
		return stick.getSticks();
	}
}
