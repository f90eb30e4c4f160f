/*
 * Checks that geNullable and leNullable include the bound itself, that a null bound lets the check
 * pass, and that getLatestVersion gives VER_1_23.
 */
package com.sylelix.epodroznik.businessLogic.webService.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EServiceVersionTest {

	@Test
	public void boundsAreInclusiveAndNullImposesNone() {
		assertTrue(EServiceVersion.VER_1_10_1.geNullable(EServiceVersion.VER_1_10));
		assertTrue(EServiceVersion.VER_1_10.geNullable(EServiceVersion.VER_1_10));
		assertFalse(EServiceVersion.VER_1_10.geNullable(EServiceVersion.VER_1_10_1));
		assertTrue(EServiceVersion.VER_1_10.leNullable(EServiceVersion.VER_1_10_1));
		assertTrue(EServiceVersion.VER_1_10.leNullable(EServiceVersion.VER_1_10));
		assertFalse(EServiceVersion.VER_1_11.leNullable(EServiceVersion.VER_1_10_1));
		// A null argument makes both checks true here, whatever the receiver.
		assertTrue(EServiceVersion.VER_1_0.geNullable(null));
		assertTrue(EServiceVersion.VER_1_23.leNullable(null));
		assertEquals(EServiceVersion.VER_1_23, EServiceVersion.getLatestVersion());
	}
}
