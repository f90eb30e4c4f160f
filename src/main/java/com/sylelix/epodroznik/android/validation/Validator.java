/*
 * Runs one value through a package of sanitizing steps and then an ordered list of rules, stopping
 * at the first rule that fails. The result carries that failing rule, or null, together with the
 * cleaned value. A package pairs a rule list with a list of sanitizing functions, and the enum
 * maps tag names onto those functions. Packages can be merged or pruned by rule class before
 * validation.
 */
package com.sylelix.epodroznik.android.validation;

import com.sylelix.epodroznik.android.EPApplication;

import java.util.Iterator;
import java.util.List;

public class Validator {

	/**
	 * @return true jesli wyrażenie jest puste
	 */
	private static boolean isObjectEmpty(Object object) {
		if (object == null) {
			return true;
		}
		if (object instanceof String) {
			String text = (String) object;
			if (text.length() == 0) {
				return true;
			}
		}
		return false;
	}

	public static ValidationResult validateRule(Object textToValidate,
			ValidationPackage validationPackage) {

		// A disabled package skips sanitizing as well, so the raw input comes back with no error
		// rule.
		if (!validationPackage.isEnabled()) {
			return new ValidationResult(null, textToValidate);
		}

		List<IValidationRule> validationRules = validationPackage
				.getValidationRulesList();

		Object sanitizedObject = textToValidate;

		// Steps run in list order and only change String values; for example " ab 1" with TRIM
		// then REMOVE_NON_DIGITS becomes "ab 1" and then "1".
		if (validationPackage.sanitizeList != null) {
			for (ESanitizeFunction f : validationPackage.sanitizeList) {
				switch (f) {
				case TRIM:
					if (sanitizedObject != null
							&& sanitizedObject instanceof String) {
						sanitizedObject = ((String) sanitizedObject).trim();
					}
					break;
				case UPPER_CASE:
					if (sanitizedObject != null
							&& sanitizedObject instanceof String) {
						// Case mapping follows the locale from EPApplication rather than the
						// device default.
						sanitizedObject = ((String) sanitizedObject)
								.toUpperCase(EPApplication.getLocale());
					}
					break;
				case REMOVE_SPACES:
					if (sanitizedObject != null
							&& sanitizedObject instanceof String) {
						sanitizedObject = ((String) sanitizedObject)
								.replaceAll(" ", "");
					}
					break;
				case REMOVE_NON_DIGITS:
					if (sanitizedObject != null
							&& sanitizedObject instanceof String) {
						sanitizedObject = ((String) sanitizedObject)
								.replaceAll("\\D", "");
					}
					break;
				default:
					break;
				}
			}
		}

		// Order matters: once a required rule has been reached, including the current one, a
		// failure always reports its rule. Before that point, a failure on null or an empty string
		// counts as passing.
		boolean required = false;
		for (IValidationRule rule : validationRules) {
			if (rule instanceof RequiedValidationRule) {
				required = true;
			}
			boolean result = rule.validate(sanitizedObject);
			if (result == false) {
				if (required == true) {
					return new ValidationResult(rule, sanitizedObject);
				} else {
					// An empty optional value returns with no error rule and skips every remaining
					// rule.
					if (isObjectEmpty(sanitizedObject)) {
						return new ValidationResult(null, sanitizedObject);
					} else {
						return new ValidationResult(rule, sanitizedObject);
					}
				}
			} else {
				// A passing compound rule may replace the value that later rules and the result
				// receive.
				if (rule instanceof ICompoundValidationRule) {
					sanitizedObject = ((ICompoundValidationRule) rule)
							.getSanitizetObject();
				}
			}
		}

		return new ValidationResult(null, sanitizedObject);
	}

	public static enum ESanitizeFunction {
		TRIM("trim"), UPPER_CASE("upper_case"), REMOVE_NON_DIGITS(
				"remove_non_digits"), REMOVE_SPACES("remove_spaces");

		public static final String TAG = "sanitizefunction";
		public static final String ATTRIBUTE_NAME = "type";

		private String tagName;

		ESanitizeFunction(String tagName) {
			this.tagName = tagName;
		}

		/**
		 * Linear search over the tag names; an unknown or null name gives null.
		 */
		public static ESanitizeFunction getByTagName(String tagName) {
			for (ESanitizeFunction f : ESanitizeFunction.values()) {
				if (f.tagName.equals(tagName)) {
					return f;
				}
			}

			return null;
		}
	}

	public static class ValidationPackage {
		private List<ESanitizeFunction> sanitizeList;
		private List<IValidationRule> validationRulesList;
		private boolean isEnabled = true;

		ValidationPackage(List<IValidationRule> validationRulesList,
				List<ESanitizeFunction> sanitizeList) {
			this.validationRulesList = validationRulesList;
			this.sanitizeList = sanitizeList;
		}

		public List<IValidationRule> getValidationRulesList() {
			return validationRulesList;
		}

		public void setValidationRulesList(
				List<IValidationRule> validationRulesList) {
			this.validationRulesList = validationRulesList;
		}

		public List<ESanitizeFunction> getSanitizeList() {
			return sanitizeList;
		}

		public void setSantitizeList(List<ESanitizeFunction> sanitizeList) {
			this.sanitizeList = sanitizeList;
		}

		/**
		 * Prepends the other package's rules and sanitizers so they run before this package's own.
		 * Both of these lists must be mutable and non-null, and so must vp's sanitize list.
		 */
		public void addValidationPackage(ValidationPackage vp) {
			this.validationRulesList.addAll(0, vp.getValidationRulesList());
			this.sanitizeList.addAll(0, vp.sanitizeList);
		}

		public boolean containsRuleType(
				Class<? extends IValidationRule> vc) {
			for (IValidationRule rule : getValidationRulesList()) {
				if (vc.isInstance(rule)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Removes through the iterator, so the backing list must support removal.
		 */
		public void removeAllRulesOfType(
				Class<? extends IValidationRule> vc) {
			Iterator<IValidationRule> it = getValidationRulesList().iterator();
			while (it.hasNext()) {
				IValidationRule rule = it.next();
				if (vc.isInstance(rule)) {
					it.remove();
				}
			}
		}

		public boolean isEnabled() {
			return isEnabled;
		}
		
		public void setEnabled(boolean isEnabled) {
			this.isEnabled = isEnabled;
		}
	}

	/**
	 * A null errorRule means the value passed, or that checking was skipped because the package
	 * was disabled or an optional value was empty.
	 */
	public static class ValidationResult {
		IValidationRule errorRule;
		Object santitizedObject;

		private ValidationResult(IValidationRule errorRule,
				Object santitizedObject) {
			super();
			this.errorRule = errorRule;
			this.santitizedObject = santitizedObject;
		}

		public IValidationRule getErrorRule() {
			return errorRule;
		}

		public void setErrorRule(IValidationRule errorRule) {
			this.errorRule = errorRule;
		}

		public Object getSantitizedObject() {
			return santitizedObject;
		}

		public void setSantitizedObject(Object santitizedObject) {
			this.santitizedObject = santitizedObject;
		}

	}
}
