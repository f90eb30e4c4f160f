package com.sylelix.epodroznik.businessLogic.webService.data;

import java.util.Date;

/**
 * Przystanek na trasie linii, z godziną.
 */
public class PWSStopInTime {
	/**
	 * Boxed, so it may be null; time is a mutable Date.
	 */
	private Long routeId;
	private PWSStop stop;
	private Date time;
}
