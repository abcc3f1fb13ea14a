/*
 * Runs two checks without starting the platform: DPlayerLibraryConfig must fail with the "not
 * initialized" message, and CallFunction must reject a result that holds a field that is not a
 * string.
 */
package com.selvolix.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.selvolix.mkv.MkvFunction;
import com.selvolix.mkv.helper.MkvSupplyFactory;

import org.junit.Test;

// No platform is started here
public class DPlayerKeyTest {

	@Test
	public void configFailsWithoutEngine() throws Exception {
		DPlayerKey key = new DPlayerKey("0", "Robot", "200");
		RuntimeException e = assertThrows(RuntimeException.class, key::DPlayerLibraryConfig);
		assertEquals("RF NotRegistered – ION Engine is not initialized", e.getMessage());
	}

	@Test
	public void nonStringResultFailsTheCall() throws Exception {
		DPlayerCall call = new DPlayerCall("Robot", "100", null, null);
		// Fields 0, 1 and 2 are "0", "a" and 7; MkvSupply.getType reports the Integer 7 as INT,
		// and the expected message names its position, 2.
		MkvFunction func = new MkvFunction(args -> MkvSupplyFactory.create(new Object[] { "0", "a", 7 }));
		RuntimeException e = assertThrows(RuntimeException.class, () -> call.CallFunction(func, "list", new Object[0]));
		assertEquals("DPlayer returned a non-string result at position 2", e.getMessage());
	}
}
