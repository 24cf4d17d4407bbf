/*
 * Stand-in for the AdMob SDK's ad request (see AdView.java).
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class c {
	/** The emulator's test-device marker. */
	public static final String a = "TEST_EMULATOR";

	final Set<String> testDevices = new HashSet<String>();

	/** Adds a device that gets test ads. */
	public void b(String device) {
		testDevices.add(device);
	}
}
