/*
 * Stand-in for the Mobclix SDK's targeting values (see AdView2.java).
 */
package com.mobclix.android.sdk;

import java.util.HashMap;

final class TargetingParams {
	static final HashMap<String, Object> values = new HashMap<String, Object>();
}
