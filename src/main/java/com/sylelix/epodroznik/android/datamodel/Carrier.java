/*
 * Serializable holder of a carrier's name; the name is set once and has no getter.
 */
package com.sylelix.epodroznik.android.datamodel;

import java.io.Serializable;

public class Carrier implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public Carrier(String name) {
		this.name = name;
	}
}
