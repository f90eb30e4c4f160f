/*
 * Checked exception for a rule or package that cannot be built, carrying a message or a cause.
 */
package com.sylelix.epodroznik.android.validation;

public class ValidationRuleCreationException extends Exception {

	public ValidationRuleCreationException(String message) {
		super(message);
	}

	public ValidationRuleCreationException(Throwable cause) {
		super(cause);
	}
}
