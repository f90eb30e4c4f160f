/*
 * Runs RegisterTask.call for two new logins and expects different ids. It then expects
 * IllegalArgumentException with exact messages for a login already registered and for two
 * passwords that do not match.
 */
package com.sylelix.epodroznik.android.webservice.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RegisterTaskTest {

	@Test
	public void newLoginsGetDistinctIdsAndTakenLoginOrDifferentPasswordsAreRefused() throws Exception {
		Long first = new RegisterTask("ewa@example.com", "secret1", "secret1", "500100200").call();
		// The fourth argument may be null.
		Long second = new RegisterTask("adam@example.com", "secret2", "secret2", null).call();
		assertNotEquals(first, second);

		// Depends on the first call having registered this login, so this check must come after
		// it.
		Exception taken = assertThrows(IllegalArgumentException.class, () -> new RegisterTask("ewa@example.com", "other", "other", null).call());
		assertEquals("Login is taken: ewa@example.com", taken.getMessage());
		Exception differ = assertThrows(IllegalArgumentException.class, () -> new RegisterTask("ola@example.com", "a1", "a2", null).call());
		assertEquals("Passwords differ", differ.getMessage());
	}
}
