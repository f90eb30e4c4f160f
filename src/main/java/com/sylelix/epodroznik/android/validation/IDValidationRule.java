/*
 * Accepts a string only if it matches one of two nine-character shapes (three capitals and six
 * digits, or M, three capitals and five digits) and its weighted character sum is divisible by
 * ten. Each shape has its own weight table.
 */
package com.sylelix.epodroznik.android.validation;

import java.util.Map;

public class IDValidationRule extends AbstractValidationRule {

	private final static String idPattern = "^[A-Z]{3}\\d{6}$";
	private final static String mIdPattern = "^M[A-Z]{3}\\d{5}$";
	private final static int[] idWeights = { 7, 3, 1, 9, 7, 3, 1, 7, 3 };
	private final static int[] mIdWeights = { 7, 3, 1, 7, 9, 3, 1, 7, 3 };

	@Override
	public boolean validate(Object text) {
		if (text == null) {
			return false;
		}

		if (!(text instanceof String)) {
			return false;
		}

		String id = (String) text;

		if (id.matches(idPattern)) {
			return checkControlSum(idWeights, id);
		} else if (id.matches(mIdPattern)) {
			return checkControlSum(mIdWeights, id);
		} else {
			return false;
		}

	}

	private boolean checkControlSum(int[] weights, String id) {
		int idInt[] = new int[id.length()];
		int result = 0;
		for (int i = 0; i < id.length(); i++) {
			// getNumericValue maps A to Z onto 10 to 35 and digits onto 0 to 9. Both patterns fix
			// the length at nine, matching the nine weights.
			idInt[i] = Character.getNumericValue(id.charAt(i));
			result += idInt[i] * weights[i];
		}
		return (result % 10) == 0;
	}

	@Override
	public void setParams(Map<String, Object> params)
			throws ValidationRuleCreationException {
		super.setBaseParams(params);
	}
}
