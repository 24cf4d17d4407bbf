package com.mivorio.dev60391.app151736;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.Paging;

/**
 * The configured user's timeline: pull down for the newest tweets, pull up for older ones.
 */
public final class Twitter8683 extends ScreenActivity implements TweetCallback {
	private static final int PAGE_SIZE = 10;

	PullToRefreshListView refreshListView;
	private final ArrayList<TweetItem> tweets = new ArrayList<TweetItem>();
	/**
	 * Shared with every UserTimelineTask this screen starts.
	 */
	private final ConcurrentHashMap bitmaps = new ConcurrentHashMap();
	private TweetListAdapter adapter;
	private String screenName;
	/** The time until which Twitter asks us to wait, "" when none. */
	private String query = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupScreen(R.layout.twitter);
		setRefreshListener(new MenuItemClickListener(this));
		screenName = getString(R.string.twitter_screen_name);
		refreshListView = (PullToRefreshListView) findViewById(R.id.tweet_list);
		refreshListView.setActionListener(new TwitterRefreshListener(this));
		ListView listView = refreshListView.getListView();
		adapter = new TweetListAdapter(this, tweets, listView, false);
		listView.setAdapter(adapter);
		TextView empty = new TextView(this);
		empty.setText(R.string.no_tweets);
		empty.setGravity(Gravity.CENTER);
		listView.setEmptyView(empty);
		// showRefreshing does not call the listener, so refreshTweets is called directly.
		refreshListView.showRefreshing();
		refreshTweets();
	}

	/** Loads the newest tweets in place of those shown. */
	void refreshTweets() {
		// Page 1 with no maxId gives the newest tweets.
		load(new Paging(1, PAGE_SIZE), false);
	}

	/** Adds the tweets older than the oldest shown. */
	void loadOlderTweets() {
		// Needs at least one tweet shown; tweets.get fails on an empty list. maxId is the oldest
		// id minus 1, so the oldest is not fetched again: oldest 500 asks for 499 and below.
		load(new Paging(1, PAGE_SIZE).maxId(tweets.get(tweets.size() - 1).getId() - 1), true);
	}

	private void load(Paging paging, boolean append) {
		// doInBackground casts its parameters to String[].
		new UserTimelineTask(bitmaps, this, paging, append).execute(new String[] { screenName });
	}

	@Override
	public void onTweetsLoaded(List tweetItems, HashMap bitmaps, boolean append, Paging paging) {
		// Null leaves the list as it was, but the refresh still ends.
		if (tweetItems != null) {
			if (!append) {
				// A refresh replaces the list; a load of older tweets adds to its end.
				tweets.clear();
			}
			tweets.addAll(tweetItems);
			adapter.notifyDataSetChanged();
		}
		refreshListView.onRefreshComplete();
	}

	@Override
	public void setQuery(String query) {
		this.query = query;
	}

	@Override
	public String getQuery() {
		return query;
	}

	/** Tells the user when refreshing works again. */
	@Override
	public void setSinceDate(Date sinceDate) {
		// Formatted in the user's 12 or 24 hour style.
		String time = DateFormat.getTimeFormat(this).format(sinceDate);
		Toast.makeText(this, getString(R.string.rate_limited, time), Toast.LENGTH_LONG).show();
		// Ends the refresh so the header does not stay open while the wait lasts.
		refreshListView.onRefreshComplete();
	}
}
