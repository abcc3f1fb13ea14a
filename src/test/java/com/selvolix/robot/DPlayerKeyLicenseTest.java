/*
 * Checks that new DPlayerKey("1") has not returned after two seconds on a separate thread, and
 * that ITAS.log then holds the line saying the ITAS licence was not acquired.
 */
package com.selvolix.robot;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

// Starts the platform: runs in a JVM of its own
public class DPlayerKeyLicenseTest {

	@Test
	public void refusedLicenseBlocksTheImport() throws Exception {
		Thread load = new Thread(() -> {
			try {
				new DPlayerKey("1");
			}
			catch (Exception e) {
			}
		});
		// Daemon, so a constructor that never returns does not keep the JVM from exiting after the
		// test.
		load.setDaemon(true);
		load.start();
		load.join(2000);
		assertTrue(load.isAlive());
		String log = new String(Files.readAllBytes(Paths.get("ITAS.log")), StandardCharsets.UTF_8);
		assertTrue(log.contains("DPLIB: DPlayer Library Failed To Acquire ITAS License"));
	}
}
