/*
 * Checks that f$$ExternalSyntheticApiModelOutline0.m returns what the given ClassValue computes
 * for the given class: the anonymous ClassValue yields the simple name, so Integer.class gives
 * Integer.
 */
package pl.welrilin.p24lib.g;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExternalSyntheticApiModelOutlineTest {

	@Test
	public void returnsTheValueTheClassValueComputes() {
		ClassValue<String> names = new ClassValue<String>() {
			@Override
			protected String computeValue(Class<?> type) {
				return type.getSimpleName();
			}
		};
		assertEquals("Integer", f$$ExternalSyntheticApiModelOutline0.m(names, Integer.class));
	}
}
