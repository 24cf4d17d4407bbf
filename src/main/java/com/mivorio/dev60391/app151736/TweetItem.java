/*
 * Wraps one tweet, held either as a twitter4j Status or as a Tweet, together with an image url,
 * and exposes read-only accessors. Each accessor prefers the Status and falls back to the Tweet.
 * When neither applies it returns a default: -1, an empty string or null. TweetListAdapter reads
 * these accessors to fill list rows and relies on the empty-string defaults when building name
 * labels.
 */
package com.mivorio.dev60391.app151736;

import java.util.Date;

import twitter4j.HashtagEntity;
import twitter4j.Status;
import twitter4j.Tweet;
import twitter4j.URLEntity;
import twitter4j.User;
import twitter4j.UserMentionEntity;

public final class TweetItem
{

    private final String imageUrl;
    private Status status;
    private Tweet tweet;

    /**
     * The adapter renders and gives a real id only to valid items.
     */
    public final boolean isValid()
    {
        return status != null || tweet != null;
    }

    /**
     * Returns -1 when neither source is set, the same value the adapter uses for invalid items.
     */
    public final long getId()
    {
        long id = -1L;
        if (status != null)
        {
            id = status.getId();
        } else
        if (tweet != null)
        {
            id = tweet.getId();
        }
        return id;
    }

    /**
     * Only the Status source supplies a display name; a Tweet-only item yields an empty string.
     */
    public final String getUserName()
    {
        String name = "";
        if (status != null)
        {
            User user = status.getUser();
            if (user != null)
            {
                name = user.getName();
            }
        }
        return name;
    }

    /**
     * A Status with no user yields an empty string and does not fall back to the Tweet.
     */
    public final String getScreenName()
    {
        String screenName = "";
        if (status != null)
        {
            User user = status.getUser();
            if (user != null)
            {
                screenName = user.getScreenName();
            }
        } else
        if (tweet != null)
        {
            screenName = tweet.getFromUser();
        }
        return screenName;
    }

    public final String getText()
    {
        String text = "";
        if (status != null)
        {
            text = status.getText();
        } else
        if (tweet != null)
        {
            text = tweet.getText();
        }
        return text;
    }

    /**
     * May return null, either when no source is set or when the library returns none; callers
     * check for null.
     */
    public final UserMentionEntity[] getUserMentions()
    {
        UserMentionEntity[] mentions = null;
        if (status != null)
        {
            mentions = status.getUserMentionEntities();
        } else
        if (tweet != null)
        {
            mentions = tweet.getUserMentionEntities();
        }
        return mentions;
    }

    public final HashtagEntity[] getHashtags()
    {
        HashtagEntity[] hashtags = null;
        if (status != null)
        {
            hashtags = status.getHashtagEntities();
        } else
        if (tweet != null)
        {
            hashtags = tweet.getHashtagEntities();
        }
        return hashtags;
    }

    public final URLEntity[] getUrls()
    {
        URLEntity[] urls = null;
        if (status != null)
        {
            urls = status.getURLEntities();
        } else
        if (tweet != null)
        {
            urls = tweet.getURLEntities();
        }
        return urls;
    }

    /**
     * Never returns null: a null url becomes an empty string.
     */
    public final String getImageUrl()
    {
        String url = "";
        if (imageUrl != null)
        {
            url = imageUrl;
        }
        return url;
    }

    /**
     * Null when no source is set; the adapter then shows an empty date.
     */
    public final Date getCreatedAt()
    {
        Date date = null;
        if (status != null)
        {
            date = status.getCreatedAt();
        } else
        if (tweet != null)
        {
            date = tweet.getCreatedAt();
        }
        return date;
    }

    /**
     * Only the Status is set here; the image url is kept as given, null included.
     */
    public TweetItem(Status status, String imageUrl)
    {
        this.status = status;
        this.imageUrl = imageUrl;
    }
}
