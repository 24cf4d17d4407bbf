/*
 * Receives the loaded tweet items, a bitmap map and the paging used, and exposes a query string
 * and a since date that can be set.
 */
package com.mivorio.dev60391.app151736;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import twitter4j.Paging;

public interface TweetCallback {
	void onTweetsLoaded(List tweetItems, HashMap bitmaps, boolean skipImageRefresh, Paging paging);
	void setQuery(String query);
	String getQuery();

    void setSinceDate(Date sinceDate);
}
