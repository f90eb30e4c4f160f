package com.sylelix.epodroznik.android.datamodel;

/**
 * Change between two vehicles; the route distance is the walk in metres, null when unknown.
 */
public class InterchangeStick implements IStick {

	private final Long routeDistance;

	public InterchangeStick(Long routeDistance) {
		this.routeDistance = routeDistance;
	}

	/**
	 * May return null; unboxing it to a long without a check throws.
	 */
	public Long getRouteDistance() {
		return routeDistance;
	}

	@Override
	public EStickType getStickType() {
		return EStickType.INTERCHANGE;
	}
}
