package com.sylelix.epodroznik.businessLogic.webService.data.exception;

/**
 * Why a search found no connection.
 */
public enum ENoConnFault {
	/**
	 * The only reason this enum can give.
	 */
	NO_CONNECTIONS_FOUND
}
