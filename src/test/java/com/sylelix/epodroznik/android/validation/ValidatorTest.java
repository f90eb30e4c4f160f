/*
 * Tests the validation packages loaded from the R.xml.validation_packages resource, and two of
 * their rules on their own. Each check loads the packages again, picks one by field name and runs
 * Validator.validateRule. The result holds the failing rule, or null when all rules pass, and the
 * sanitized text. The expected values show that spaces and dashes are dropped and letters
 * upper-cased before the checksums are checked.
 */
package com.sylelix.epodroznik.android.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.android.validation.Validator.ValidationPackage;
import com.sylelix.epodroznik.android.validation.Validator.ValidationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

	/**
	 * Reloads the XML on every call; a field name not in the map gives null, which is passed to
	 * validateRule unchanged.
	 */
	private ValidationResult validate(String text, String field) throws ValidationRuleCreationException {
		Map<String, ValidationPackage> packages = ValidationPackagesLoader.load(RuntimeEnvironment.getApplication(), R.xml.validation_packages);
		return Validator.validateRule(text, packages.get(field));
	}

	@Test
	public void shippedPackagesSanitizeThenValidate() throws ValidationRuleCreationException {
		ValidationResult nip = validate(" 526-104-08-28 ", "nip");
		assertNull(nip.getErrorRule());
		assertEquals("5261040828", nip.getSantitizedObject());
		ValidationResult wrongNip = validate("526-104-08-27", "nip");
		assertTrue(wrongNip.getErrorRule() instanceof NipValidationRule);
		assertEquals("Invalid NIP", ((AbstractValidationRule) wrongNip.getErrorRule()).getMessage());

		ValidationResult id = validate(" abc 123458 ", "id_number");
		assertNull(id.getErrorRule());
		assertEquals("ABC123458", id.getSantitizedObject());

		// Empty text passes id_number but fails id_number_required at the required rule, so
		// emptiness is judged by its own rule and not by the ID rule.
		assertNull(validate("", "id_number").getErrorRule());
		assertTrue(validate("", "id_number_required").getErrorRule() instanceof RequiedValidationRule);
		// Same layout as the passing ABC123458 but a different last character, so only the ID
		// checksum rule fails.
		assertTrue(validate("ABC123459", "id_number_required").getErrorRule() instanceof IDValidationRule);
	}

	@Test
	public void compoundRuleHandsOnItsAlternativesValue() throws ValidationRuleCreationException {
		// The compound package hands on the sanitized value of whichever alternative accepted the
		// text: digits only for a NIP, upper-cased with no spaces for an ID.
		assertEquals("5261040828", validate("526 104 08 28", "nip_or_id_number").getSantitizedObject());
		ValidationResult id = validate("abc 123458", "nip_or_id_number");
		assertNull(id.getErrorRule());
		assertEquals("ABC123458", id.getSantitizedObject());
		// When neither alternative accepts the text, the alternative rule itself is reported as
		// the error rule, not one of its parts.
		assertTrue(validate("abc", "nip_or_id_number").getErrorRule() instanceof AlternativeValidationRule);
	}

	@Test
	public void nipRuleChecksLengthDigitsAndFirstDigit() {
		NipValidationRule rule = new NipValidationRule();
		assertFalse(rule.validate("526104082"));
		assertFalse(rule.validate("52610408281"));
		assertFalse(rule.validate("52A1040828"));
		assertFalse("remainder 10 against a letter", rule.validate("123456789A"));
		assertFalse("control digit matches, first digit 0", rule.validate("0261040820"));
		// The same digits that pass as a String fail as a Long, so the rule rejects non-String
		// input.
		assertFalse(rule.validate(5261040828L));
	}

	@Test
	public void idRuleAcceptsBothLayoutsWithValidChecksum() {
		IDValidationRule rule = new IDValidationRule();
		// Two layouts pass with a correct checksum, three letters then six digits and four letters
		// then five digits; two letters then seven digits is refused.
		assertTrue(rule.validate("ABC123458"));
		assertFalse(rule.validate("ABC123457"));
		assertTrue(rule.validate("MABC12345"));
		assertFalse(rule.validate("MABC12340"));
		assertFalse(rule.validate("AB1234567"));
	}
}
