package com.sylelix.epodroznik.android.common;

/**
 * Place of an item in a list, for styling its ends.
 */
public enum EListItemPosition {
	/**
	 * SINGLE marks a one-item list, which is both first and last.
	 */
	SINGLE, FIRST, LAST, MIDDLE
}
