/*
 * Stand-in for the Mobclix SDK's listener type (see AdView2.java).
 */
package com.mobclix.android.sdk;

public interface AdListener {
}
