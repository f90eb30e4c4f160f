/*
 * Web service data for a stop: a numeric id and a name.
 */
package com.sylelix.epodroznik.businessLogic.webService.data;

/**
 * Przystanek.
 */
public class PWSStop {
	private Long id;
	private String name;
}
