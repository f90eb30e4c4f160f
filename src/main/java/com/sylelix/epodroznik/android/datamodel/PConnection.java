/*
 * Serializable wrapper around a connection id; the id is set once and has no getter.
 */
package com.sylelix.epodroznik.android.datamodel;

import java.io.Serializable;

public class PConnection implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Long id;

	public PConnection(Long id) {
		this.id = id;
	}
}
