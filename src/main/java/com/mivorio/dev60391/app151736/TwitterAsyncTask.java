/*
 * Base AsyncTask for fetching tweets with twitter4j; subclasses supply the actual query through
 * fetchTweets. doInBackground builds a client with entities enabled and returns the subclass's
 * list, which onPostExecute hands to the callback together with a snapshot of previously known
 * tweets, the append flag and the paging. Rate-limit errors sent through reportError become a
 * retry time stored on the callback with setQuery. onPreExecute of a later task reads that time
 * back and cancels itself while it still lies in the future.
 */
package com.mivorio.dev60391.app151736;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.Paging;
import twitter4j.RateLimitStatus;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

abstract class TwitterAsyncTask
        extends AsyncTask {
    /**
     * Weak, so a running task does not keep the callback's owner alive; every use checks for a
     * cleared reference.
     */
    private WeakReference<TweetCallback> callbackRef;
    private boolean append;
    private ConcurrentHashMap tweets;
    /**
     * Copy taken at construction, so changes to the shared map during the fetch do not reach what
     * the callback receives.
     */
    private HashMap existingTweets;
    protected Paging paging;

    public abstract List fetchTweets(Twitter twitter, String... param);

    @Override
    protected Object doInBackground(Object[] objArray) {
        String[] param = (String[]) objArray;
        ConfigurationBuilder configurationbuilder = new ConfigurationBuilder();
        // Entities are enabled so mention, hashtag and url ranges come back with each tweet for
        // the adapter to colour.
        configurationbuilder.setIncludeEntitiesEnabled(true);
        TwitterFactory twitterfactory = new TwitterFactory(configurationbuilder.build());
        Twitter twitter = twitterfactory.getInstance();
        return fetchTweets(twitter, param);
    }

    @Override
    protected void onCancelled(Object obj) {
        // Dropping the reference stops any later callback use through this task.
        callbackRef = null;
    }

    @Override
    protected void onPostExecute(Object obj) {
        List list = (List) obj;
        if (callbackRef != null) {
            TweetCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onTweetsLoaded(list, existingTweets, append, paging);
            }
        }
    }

    /**
     * Runs on the UI thread with what reportError published, and acts only on rate-limit errors.
     * Status ENHANCE_YOUR_CLAIM uses the retry-after seconds, BAD_REQUEST uses the seconds until
     * the limit resets, and anything else gives 0. A non-zero wait, for example 90 s, is turned
     * into an absolute time and stored through setQuery.
     */
    @Override
    protected void onProgressUpdate(Object[] obj) {
        TwitterException[] exceptions = (TwitterException[]) obj;
        if (exceptions != null) {
            TwitterException exception = exceptions[0];
            if (exception != null && exception.exceededRateLimitation()) {
                int retrySeconds;
                if (exception.getStatusCode() == TwitterException.ENHANCE_YOUR_CLAIM) {
                    retrySeconds = exception.getRetryAfter();
                } else if (exception.getStatusCode() == TwitterException.BAD_REQUEST) {
                    RateLimitStatus ratelimitstatus = exception.getRateLimitStatus();
                    if (ratelimitstatus != null) {
                        retrySeconds = ratelimitstatus.getSecondsUntilReset();
                    } else {
                        retrySeconds = 0;
                    }
                } else {
                    retrySeconds = 0;
                }
                if (retrySeconds != 0) {
                    String retryTime = formatRetryTime(retrySeconds);
                    if (retryTime != null && callbackRef != null) {
                        TweetCallback callback = callbackRef.get();
                        if (callback != null) {
                            callback.setQuery(retryTime);
                        }
                    }
                }
            }
        }
    }

    public TwitterAsyncTask(ConcurrentHashMap tweets, TweetCallback callback, Paging paging, boolean append) {
        existingTweets = new HashMap(tweets);
        this.paging = paging;
        this.append = append;
        this.tweets = tweets;
        callbackRef = new WeakReference<TweetCallback>(callback);
    }

    /**
     * A fresh formatter on each call, so no SimpleDateFormat instance is shared across threads.
     * Writing and parsing retry times use the same pattern and locale, so they round-trip.
     */
    private static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
    }

    /**
     * Returns null for null, empty or unparseable input instead of throwing.
     */
    private static Date parseDate(String date) {
        if (date != null && !date.equals("")) {
            SimpleDateFormat simpledateformat = createDateFormat();
            if (simpledateformat != null) {
                try {
                    return simpledateformat.parse(date);
                } catch (ParseException parseexception) {
                }
            }
        }
        return null;
    }

    /**
     * Now plus the given seconds, formatted with the shared pattern. Example: 90 gives a time 90
     * seconds ahead.
     */
    private static String formatRetryTime(int seconds) {
        Calendar calendar = Calendar.getInstance();
        String s = null;
        if (calendar != null) {
            calendar.setTime(new Date());
            calendar.add(Calendar.SECOND, seconds);
            Date date = calendar.getTime();
            if (date != null) {
                SimpleDateFormat simpledateformat = createDateFormat();
                if (simpledateformat != null) {
                    s = simpledateformat.format(date);
                }
            }
        }
        return s;
    }

    /**
     * For use from the background step: publishProgress routes the error to onProgressUpdate on
     * the UI thread. Null errors are ignored.
     */
    protected final void reportError(TwitterException exception) {
        if (exception != null) {
            publishProgress(new TwitterException[]{exception});
        }
    }

    /**
     * Runs before the fetch. An empty stored retry time lets the task proceed. A stored time still
     * in the future is passed to setSinceDate and the task is cancelled. A time already reached is
     * cleared. If either time fails to parse, nothing changes and the task runs.
     */
    protected void onPreExecute() {
        String retryTime = "";
        if (callbackRef != null) {
            TweetCallback callback = callbackRef.get();
            if (callback != null) {
                retryTime = callback.getQuery();
            }
        }
        if (retryTime.equals("")) {
            return;
        }
        Date date = parseDate(retryTime);
        // Now is formatted and parsed through the same pattern, so both sides are compared at that
        // pattern's seconds precision.
        Date now = parseDate(formatRetryTime(0));
        if (date != null && now != null) {
            // Example: a retry time of 12:00:30 against a now of 12:00:00 compares below 0, so the
            // task is cancelled.
            if (now.compareTo(date) < 0) {
                if (callbackRef != null) {
                    TweetCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.setSinceDate(date);
                    }
                }
                // Cancelling here, before the background step, means onCancelled rather than
                // onPostExecute follows.
                cancel(true);
            } else if (callbackRef != null) {
                TweetCallback callback = callbackRef.get();
                if (callback != null) {
                    // Once the wait has passed, the stored time is cleared so the next task skips
                    // this check.
                    callback.setQuery("");
                }
            }
        }
    }

}
