package com.sylelix.epodroznik.android.validation;

/**
 * A rule that sanitizes the value itself; after it passes, later rules see its value.
 */
public interface ICompoundValidationRule extends IValidationRule {

	/**
	 * Meaningful only after validate has returned true.
	 */
	Object getSanitizetObject();
}
