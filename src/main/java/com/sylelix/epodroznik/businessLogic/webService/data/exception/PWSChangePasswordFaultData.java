package com.sylelix.epodroznik.businessLogic.webService.data.exception;

/**
 * Why the service refused to change a password.
 */
public class PWSChangePasswordFaultData {
	/**
	 * The refusal reason as text; may be null.
	 */
	private String message;
}
