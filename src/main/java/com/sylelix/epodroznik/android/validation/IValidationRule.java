package com.sylelix.epodroznik.android.validation;

import java.util.Map;

public interface IValidationRule {

	/**
	 * Returns true when the value passes; the value may be null.
	 */
	boolean validate(Object object);

	/**
	 * Sets the rule's parameters, the attributes of its element in the validation XML.
	 */
	void setParams(Map<String, Object> params) throws ValidationRuleCreationException;
}
