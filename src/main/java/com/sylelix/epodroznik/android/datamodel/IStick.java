package com.sylelix.epodroznik.android.datamodel;

/**
 * One element of a search result's sequence of sticks.
 */
public interface IStick {

	/**
	 * Lets one list hold both sold sticks and interchanges and tell them apart.
	 */
	EStickType getStickType();
}
