/*
 * Serializable stop that carries only its name, set once in the constructor.
 */
package com.sylelix.epodroznik.android.datamodel;

import java.io.Serializable;

public class Stop implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public Stop(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
