/*
 * Fetches a user's timeline through twitter4j, using params[0] as the user name and the inherited
 * paging when it is set. Each status becomes a TweetItem with its author's profile image URL. The
 * result is null when params or the client is null, when the task was cancelled before the
 * request, or when the request failed. Failures are passed to reportError.
 */
package com.mivorio.dev60391.app151736;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.Paging;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;

final class UserTimelineTask extends TwitterAsyncTask {
	public UserTimelineTask(
			ConcurrentHashMap bitmapMap,
			TweetCallback callback, 
			Paging paging, 
			boolean skipImageRefresh) {
		super(bitmapMap, callback, paging, skipImageRefresh);		
	}
	
	@Override
	public final List<TweetItem> fetchTweets(Twitter twitter, String... params) {
		List<TweetItem> result = null;
		if(params != null) {
			String userName = params[0];
			List<twitter4j.Status> statuses = null;
			if(twitter != null && !isCancelled()) {
				try {
					// Without paging, the library fetches its default first page of the timeline.
					if(paging != null) {
						statuses = twitter.getUserTimeline(userName, paging);
					}
					else {
						statuses = twitter.getUserTimeline(userName);
					}
				}
				catch (TwitterException e) {
					e.printStackTrace();
					reportError(e);
				}
			}
			if(statuses != null && twitter != null) {
				ArrayList<TweetItem> items = new ArrayList<TweetItem>();
				twitter4j.Status shown;
				for(twitter4j.Status s : statuses) {
					// A cancellation during the loop stops it early and returns the items
					// collected so far.
					if(isCancelled()) {
						break;
					}
					
					shown = s;
					
					// A retweet is shown as the original status. For example, a retweet by A of
					// B's post gives B's post and B's profile image.
					if(s.isRetweet()) {
						twitter4j.Status rt = s.getRetweetedStatus();
						if(rt != null)
							shown = rt;
					}
					
					String profileImageUrl = shown.getUser().getProfileImageURL().toString();
					if(profileImageUrl != null) {
						items.add(new TweetItem(shown, profileImageUrl));
					}
				}
				result = items;
			}
		}
		return result;
	}	
}
