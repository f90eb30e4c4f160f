/*
 * Kinds of stick; InterchangeStick reports INTERCHANGE and StickWithSellingData reports NORMAL.
 */
package com.sylelix.epodroznik.android.datamodel;

public enum EStickType {
	NORMAL, INTERCHANGE, TO, FROM
}
