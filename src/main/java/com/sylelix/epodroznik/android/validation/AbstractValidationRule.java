package com.sylelix.epodroznik.android.validation;

import java.util.Map;

/**
 * Keeps the message a form shows when the rule fails.
 */
public abstract class AbstractValidationRule implements IValidationRule {

	public static final String MESSAGE_PARAM = "message";

	private String message;

	protected void setBaseParams(Map<String, Object> params) {
		// A missing message leaves it null; a value that is not a String throws
		// ClassCastException.
		this.message = (String) params.get(MESSAGE_PARAM);
	}

	public String getMessage() {
		return message;
	}
}
