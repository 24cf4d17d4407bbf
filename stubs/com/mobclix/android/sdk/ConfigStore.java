/*
 * Stand-in for the Mobclix SDK's settings store (see AdView2.java): keeps how long each step of
 * a request took, by path ("group/step/step"), and the facts added to a group.
 */
package com.mobclix.android.sdk;

import java.util.HashMap;

final class ConfigStore {
	private static ConfigStore instance;
	private final HashMap<String, Long> started = new HashMap<String, Long>();
	final HashMap<String, Long> timings = new HashMap<String, Long>();
	final HashMap<String, String> info = new HashMap<String, String>();

	static synchronized ConfigStore getInstance() {
		if (instance == null)
			instance = new ConfigStore();
		return instance;
	}

	synchronized String startGroup(String key) {
		started.put(key, System.currentTimeMillis());
		return key;
	}

	synchronized String startStep(String path, String step) {
		return startGroup(path + "/" + step);
	}

	/** Records the step's time and returns the path of the step around it. */
	synchronized String finishStep(String path) {
		Long start = started.remove(path);
		if (start != null)
			timings.put(path, System.currentTimeMillis() - start);
		int end = path.lastIndexOf('/');
		return end < 0 ? path : path.substring(0, end);
	}

	synchronized void finishGroup(String key) {
		finishStep(key);
	}

	synchronized void addInfo(String value, String name, String key) {
		info.put(key + "/" + name, value);
	}
}
