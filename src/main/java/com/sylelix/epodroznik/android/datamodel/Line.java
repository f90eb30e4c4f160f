package com.sylelix.epodroznik.android.datamodel;

import com.sylelix.epodroznik.businessLogic.searching.impl.ETransportType;

import java.io.Serializable;

/**
 * Line a vehicle runs on: its short name and kind of vehicle.
 */
public class Line implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final ETransportType transportType;

	public Line(String name, ETransportType transportType) {
		this.name = name;
		this.transportType = transportType;
	}

	public String getName() {
		return name;
	}

	/**
	 * Arrays are indexed by this type's ordinal for icons and vehicle names, so reordering the
	 * enum changes both.
	 */
	public ETransportType getTransportType() {
		return transportType;
	}
}
