/*
 * Stand-in for the Mobclix SDK's keyword entry (see AdView2.java).
 */
package com.mobclix.android.sdk;

final class KeywordEntry {
	String keyword;
	String query;

	String getKeyword() {
		return keyword;
	}

	String getQuery() {
		return query;
	}
}
