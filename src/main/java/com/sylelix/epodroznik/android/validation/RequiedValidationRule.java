/*
 * Rule that rejects null and the empty String; its only parameter is the failure message.
 */
package com.sylelix.epodroznik.android.validation;

import java.util.Map;

/**
 * Fails on a missing or empty value.
 */
public class RequiedValidationRule extends AbstractValidationRule {

	@Override
	public boolean validate(Object object) {
		// Only Strings are checked for emptiness, so a blank String or an empty list passes.
		return object != null && !(object instanceof String && ((String) object).isEmpty());
	}

	@Override
	public void setParams(Map<String, Object> params) throws ValidationRuleCreationException {
		super.setBaseParams(params);
	}
}
