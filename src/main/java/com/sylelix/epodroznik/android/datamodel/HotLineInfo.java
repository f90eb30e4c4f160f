/*
 * Immutable value pairing a non-null number string with an integer price. Equality and hashing
 * both use the two fields, so equal objects hash alike.
 */
package com.sylelix.epodroznik.android.datamodel;

import java.util.Objects;

public class HotLineInfo {


	private final String number;

	private final int price;

	public HotLineInfo(final String number, final int price) {
		// Rejecting null here lets equals call number.equals without a null check.
		Objects.requireNonNull(number);
		this.number = number;
		this.price = price;
	}

	public int getPrice() {
		return price;
	}

	public String getNumber() {
		return number;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		final HotLineInfo that = (HotLineInfo) o;
		return price == that.price && number.equals(that.number);
	}

	@Override
	public int hashCode() {
		return Objects.hash(price, number);
	}
}
