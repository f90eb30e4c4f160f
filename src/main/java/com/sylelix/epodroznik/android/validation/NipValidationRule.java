package com.sylelix.epodroznik.android.validation;

import java.util.Map;

/**
 * Accepts a ten-digit NIP whose weighted sum of the first nine digits, taken mod 11, equals the
 * tenth digit.
 */
public class NipValidationRule extends AbstractValidationRule {

	private static final int[] weigths = { 6, 5, 7, 2, 3, 4, 5, 6, 7 };

	@Override
	public boolean validate(Object text) {
		if (text == null) {
			return false;
		}

		if (text instanceof String) {
			String nip = (String) text;
			if (nip.length() != 10) {
				return false;
			}

			char[] nipChar = nip.toCharArray();
			int[] nipInt = new int[10];

			int digit = 0;
			for (char c : nipChar) {
				// Non-digits are still converted here; the first nine are rejected below and the
				// tenth at the control comparison.
				nipInt[digit] = Character.getNumericValue(c);
				digit++;
			}

			int sumOfProduct = 0;

			for (int i = 0; i < 9; i++) {
				digit = nipInt[i];
				if (!Character.isDigit(nipChar[i])) {
					return false;
				}
				int product = digit * weigths[i];
				sumOfProduct += product;
			}

			// A remainder of 10 equals no digit, so such numbers fail.
			int controlNumber = sumOfProduct % 11;

			// liczba kontrolna sie nie zgadza
			if (controlNumber != nipInt[9] || !Character.isDigit(nipChar[9])) {
				return false;
			}

			// pierwsza cyfra NIP nie może byc 0
			if ((nipInt[0] == 0) || (nipInt[0] >= 10)) {
				return false;
			}

			// druga musi byc wieksza od 0
			if (nipInt[1] <= 0) {
				return false;
			}

			// trzecia musi byc wieksza od 0
			if ((nipInt[2] <= 0) || (nipInt[2] >= 10))
				return false;

			return true;
		}

		return false;
	}

	@Override
	public void setParams(Map<String, Object> params)
			throws ValidationRuleCreationException {
		super.setBaseParams(params);
	}
}
