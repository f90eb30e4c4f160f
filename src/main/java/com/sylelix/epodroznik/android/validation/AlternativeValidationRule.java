package com.sylelix.epodroznik.android.validation;

import com.sylelix.epodroznik.android.validation.Validator.ValidationPackage;
import com.sylelix.epodroznik.android.validation.Validator.ValidationResult;

import java.util.List;
import java.util.Map;

/**
 * Passes when the value passes any of its alternative packages, and hands on the value as that
 * package sanitized it.
 */
public class AlternativeValidationRule extends AbstractValidationRule implements ICompoundValidationRule {

	/** The alternative packages, the fields nested in the rule's element. */
	public static final String ALTERNATIVES_PARAM = "alternatives";

	private List<ValidationPackage> alternatives;

	private Object sanitizedObject;

	@Override
	public boolean validate(Object object) {
		// Alternatives are tried in list order; the first one that passes wins and later ones are
		// not run.
		for (ValidationPackage alternative : alternatives) {
			ValidationResult result = Validator.validateRule(object, alternative);
			if (result.getErrorRule() == null) {
				// Compound rules inside the alternative have already been applied by validateRule.
				sanitizedObject = result.getSantitizedObject();
				return true;
			}
		}
		return false;
	}

	@Override
	public Object getSanitizetObject() {
		return sanitizedObject;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setParams(Map<String, Object> params) throws ValidationRuleCreationException {
		super.setBaseParams(params);
		alternatives = (List<ValidationPackage>) params.get(ALTERNATIVES_PARAM);
		// The loader always passes a list, empty when the element nests no fields, so emptiness is
		// the check that matters here.
		if (alternatives == null || alternatives.isEmpty()) {
			throw new ValidationRuleCreationException("No alternatives");
		}
	}
}
