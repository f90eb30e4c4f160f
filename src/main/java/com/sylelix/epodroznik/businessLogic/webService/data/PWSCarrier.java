/*
 * Web service data for a carrier: a numeric id and a name.
 */
package com.sylelix.epodroznik.businessLogic.webService.data;

/**
 * Przewoźnik.
 */
public class PWSCarrier {
	private Long id;
	private String name;
}
