/*
 * Stand-in for the Mobclix SDK's banner listener (see AdView2.java).
 */
package com.mobclix.android.sdk;

public interface z extends AdListener {
	/** No ad came. */
	void a();
}
