package com.sylelix.epodroznik.android.datamodel;

/**
 * Identifies a stick by the route ids of its source and target stops.
 */
public class StickId {

	/**
	 * The ids are boxed Long values, so compare them with equals, not ==.
	 */
	private final Long sourceRouteId;
	private final Long targetRouteId;

	public StickId(Long sourceRouteId, Long targetRouteId) {
		this.sourceRouteId = sourceRouteId;
		this.targetRouteId = targetRouteId;
	}
}
