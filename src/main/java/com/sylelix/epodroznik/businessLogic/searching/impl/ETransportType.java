package com.sylelix.epodroznik.businessLogic.searching.impl;

/**
 * How a stick is travelled.
 */
public enum ETransportType {
	/**
	 * Anything but FOOT counts as a vehicle for navigation radii and prompts.
	 */
	FOOT, BUS, TRAM, TRAIN
}
