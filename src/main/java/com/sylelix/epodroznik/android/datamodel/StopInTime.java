package com.sylelix.epodroznik.android.datamodel;

import java.io.Serializable;
import java.util.Date;

/**
 * A stop on a line's route, with the time the vehicle is there.
 */
public class StopInTime implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field must stay Serializable, or serializing a StopInTime fails.
	 */
	private final Long routeId;
	private final Stop stop;
	private final Date time;

	public StopInTime(Long routeId, Stop stop, Date time) {
		this.routeId = routeId;
		this.stop = stop;
		this.time = time;
	}

	public Long getRouteId() {
		return routeId;
	}

	public Stop getStop() {
		return stop;
	}

	/**
	 * Returns the stored Date itself, so changing it changes this stop's time.
	 */
	public Date getTime() {
		return time;
	}
}
