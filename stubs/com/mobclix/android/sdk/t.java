/*
 * Stand-in for the Mobclix SDK's banner view (see AdView2.java).
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class t extends AdView2 {
	public t(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds a listener. */
	public void a(z listener) {
		listeners.add(listener);
	}
}
