/*
 * Robolectric tests for Twitter8683's tweet list, served by a local TwitterServer. Each test
 * starts the server, points the twitter4j REST base URL at it through a system property, opens the
 * screen and waits for the first load to finish. Because that wait spans real time, waitFor
 * alternates short sleeps with main-looper idling until its condition holds. drag fakes the touch
 * gestures that pull the list down for a reload or up for older tweets. The last tests check the
 * avatar cache, and check that an image callback for a stale URL leaves a row alone.
 */
package com.mivorio.dev60391.app151736;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import twitterserver.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
	private TwitterServer server;

	private Twitter8683 open(int requestLimit) throws Exception {
		server = new TwitterServer(0, requestLimit, 900);
		// The property is set before the screen opens, so that the first load already goes to the
		// local server.
		System.setProperty("twitter4j.restBaseURL", server.baseUrl());
		final Twitter8683 screen = ScreensTest.open(Twitter8683.class);
		// open returns only after the header refresh of the first load is over.
		waitFor(() -> !screen.refreshListView.isHeaderRefreshing());
		return screen;
	}

	@After
	public void stopServer() {
		// The null check covers a test that failed before open ran, as well as the last test,
		// which never starts a server.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Polls for up to 15 seconds of wall time. Each round sleeps 20 ms and then advances the main
	 * looper by 20 ms so that posted results and scrolling run; it fails with "timed out" once the
	 * time is spent.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** A finger pulling the view by distance pixels, down when positive. */
	static void drag(View view, float distance) {
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Sends ten moves of a tenth each, 10 ms apart, then lifts at the full distance; for
		// example, a distance of 400 moves through 40, 80 and so on up to 400 pixels.
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, MotionEvent.ACTION_MOVE, x, y + distance * step / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, y + distance, 0));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheUsersTweetsNewestFirst() throws Exception {
		Twitter8683 screen = open(100);
		ListView list = screen.refreshListView.getListView();
		ListAdapter adapter = list.getAdapter();
		// The server returns ten tweets, newest first, so the ids run from 114 down to 105.
		assertEquals(10, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			assertEquals(114 - i, adapter.getItemId(i));
			assertEquals("examplecafe", ((TweetItem) adapter.getItem(i)).getScreenName());
		}

		View row = adapter.getView(0, null, list);
		assertEquals("Example Cafe", text(row, R.id.twitter_name));
		assertEquals("@examplecafe", text(row, R.id.twitter_screenname));
		assertEquals("1 minute ago", text(row, R.id.twitter_date));
		Spanned tweet = (Spanned) ((TextView) row.findViewById(R.id.twitter_description)).getText();
		ForegroundColorSpan[] spans = tweet.getSpans(0, tweet.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		// Only the hashtag gets a colored span, in 0xff0084c1.
		assertEquals("#sunshine", tweet.subSequence(tweet.getSpanStart(spans[0]), tweet.getSpanEnd(spans[0])).toString());
		assertEquals(0xff0084c1, spans[0].getForegroundColor());
		assertEquals("10 minutes ago", text(adapter.getView(1, null, list), R.id.twitter_date));
	}

	@Test
	public void pullingDownReloadsAndPullingUpAddsOlderTweets() throws Exception {
		final Twitter8683 screen = open(100);
		final PullToRefreshListView pull = screen.refreshListView;
		final ListView list = pull.getListView();

		// A 60-pixel pull is too short to start a refresh, and the view scrolls back to 0.
		drag(pull, 60);
		assertFalse(pull.isHeaderRefreshing());
		waitFor(() -> pull.getScrollY() == 0);

		// A 400-pixel pull is long enough to start the header refresh.
		drag(pull, 400);
		assertTrue(pull.isHeaderRefreshing());
		waitFor(() -> !pull.isHeaderRefreshing() && pull.getScrollY() == 0);
		assertEquals(10, list.getCount());

		// Selecting the last row lets an upward pull append four older tweets, which brings the
		// count to 14 and puts id 101 at index 13.
		list.setSelection(9);
		ScreensTest.idle();
		drag(pull, -400);
		waitFor(() -> list.getCount() == 14);
		assertEquals(101, list.getAdapter().getItemId(13));
		waitFor(() -> pull.getScrollY() == 0);
	}

	@Test
	public void rateLimitHoldsRefreshesBackUntilItsTime() throws Exception {
		final Twitter8683 screen = open(1);
		assertEquals(10, screen.refreshListView.getListView().getCount());
		// getQuery is empty until a refresh through the Refresh button has set it.
		assertEquals("", screen.getQuery());

		ScreensTest.refreshButton(screen).performClick();
		waitFor(() -> !screen.getQuery().equals("") && !screen.refreshListView.isHeaderRefreshing());
		assertEquals(10, screen.refreshListView.getListView().getCount());

		// The next Refresh is held back by the server's limit; it only shows a toast with the time
		// refreshing works again, and the header is not left spinning.
		ScreensTest.refreshButton(screen).performClick();
		ScreensTest.idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Twitter asks us to wait: refreshing works again at "));
		assertFalse(screen.refreshListView.isHeaderRefreshing());
	}

	@Test
	public void avatarsArriveOnceAndComeFromTheCacheAfter() throws Exception {
		Twitter8683 screen = open(100);
		ListView list = screen.refreshListView.getListView();
		final ImageView avatar = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.thumbnail);
		// The row's tag is cleared once its avatar is in place.
		waitFor(() -> avatar.getTag() == null);
		assertNotNull(avatar.getDrawable());

		String url = ((TweetItem) list.getAdapter().getItem(0)).getImageUrl();
		// With the server stopped, loadDrawable with a null callback still returns the image, so
		// it comes from the cache; the next row then gets its avatar at once, with no tag left
		// set.
		server.stop();
		assertNotNull(BitmapLoader.getInstance().loadDrawable(url, null));
		ImageView again = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.thumbnail);
		assertNull(again.getTag());
		assertNotNull(again.getDrawable());
	}

	@Test
	public void anAvatarForAnOldUrlLeavesARowThatWasRebound() {
		ImageView avatar = new ImageView(RuntimeEnvironment.getApplication());
		avatar.setTag("http://host/new.png");
		// The row was rebound to new.png, so this callback for old.png leaves both the image and
		// the tag alone.
		new ImageViewCallback(avatar, "http://host/old.png").onImageLoaded(new BitmapDrawable(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertNull(avatar.getDrawable());
		assertEquals("http://host/new.png", avatar.getTag());
	}
}
