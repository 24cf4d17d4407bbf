/*
 * Stand-in for the Mobclix SDK's full-screen ad container (see AdView2.java).
 */
package com.mobclix.android.sdk;

import java.util.ArrayList;

final class AdContainer {
	final ArrayList<KeywordEntry> keywordEntries = new ArrayList<KeywordEntry>();
}
