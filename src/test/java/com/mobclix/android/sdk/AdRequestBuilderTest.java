/*
 * Checks the URL that AdRequestBuilder builds for a full-screen ad view: the overridden size goes
 * in as the s parameter, and the container's keywords and queries go in as k and q.
 */
package com.mobclix.android.sdk;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestBuilderTest {
	private static KeywordEntry entry(String keyword, String query) {
		KeywordEntry entry = new KeywordEntry();
		entry.keyword = keyword;
		entry.query = query;
		return entry;
	}

	@Test
	public void fullScreenRequestSendsItsContainersKeywordsAndQueries() {
		AdView2 view = new AdView2(RuntimeEnvironment.getApplication(), null) {
			@Override
			String getAdSize() {
				return "fullscreen";
			}
		};
		AdContainer container = new AdContainer();
		container.keywordEntries.add(entry("coffee", "cake"));
		container.keywordEntries.add(entry("tea time", ""));
		AdRequestBuilder builder = new AdRequestBuilder(view);
		builder.setAdContainer(container);
		String url = builder.buildRequestUrl("");
		// For example, the keywords coffee and "tea time" are joined with a comma and form-encoded
		// as coffee%2Ctea+time.
		assertTrue(url, url.contains("&s=fullscreen&") && url.contains("&k=coffee%2Ctea+time&q=cake"));
	}
}
