package com.sylelix.epodroznik.businessLogic.webService.data;

/**
 * Połączenie, którym jedzie stick.
 */
public class PWSConnection {
	/**
	 * The id is a boxed Long, so it may be null.
	 */
	private Long id;
	private String number;
}
