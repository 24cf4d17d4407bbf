package com.mivorio.dev60391.app151736;

import java.util.Date;

import twitter4j.HashtagEntity;
import twitter4j.Status;
import twitter4j.Tweet;
import twitter4j.URLEntity;
import twitter4j.User;
import twitter4j.UserMentionEntity;

/**
 * Wraps one tweet from either a Status or a Tweet; the Status wins when both are set.
 */
public final class TweetItem
{

    /**
     * Stored as given; getImageUrl turns null into "".
     */
    private final String imageUrl;
    private Status status;
    private Tweet tweet;

    /**
     * False means no source, and the adapter skips the row.
     */
    public final boolean isValid()
    {
        return status != null || tweet != null;
    }

    /**
     * -1 when invalid, matching the adapter's invalid id.
     */
    public final long getId()
    {
        long l = -1L;
        if (status != null)
        {
            l = status.getId();
        } else
        if (tweet != null)
        {
            l = tweet.getId();
        }
        return l;
    }

    /**
     * Only a Status supplies a name; a Tweet always yields "", which makes the adapter show the
     * handle as the name.
     */
    public final String getUserName()
    {
        // Defaults to "" because callers call equals on the result; a user with a null name would
        // still return null.
        String s = "";
        if (status != null)
        {
            User user = status.getUser();
            if (user != null)
            {
                s = user.getName();
            }
        }
        return s;
    }

    public final String getScreenName()
    {
        String s = "";
        if (status != null)
        {
            User user = status.getUser();
            if (user != null)
            {
                s = user.getScreenName();
            }
        } else
        if (tweet != null)
        {
            s = tweet.getFromUser();
        }
        return s;
    }

    public final String getText()
    {
        String s = "";
        if (status != null)
        {
            s = status.getText();
        } else
        if (tweet != null)
        {
            s = tweet.getText();
        }
        return s;
    }

    public final UserMentionEntity[] getUserMentions()
    {
        UserMentionEntity ausermentionentity[] = null;
        if (status != null)
        {
            ausermentionentity = status.getUserMentionEntities();
        } else
        if (tweet != null)
        {
            ausermentionentity = tweet.getUserMentionEntities();
        }
        return ausermentionentity;
    }

    public final HashtagEntity[] getHashtags()
    {
        HashtagEntity ahashtagentity[] = null;
        if (status != null)
        {
            ahashtagentity = status.getHashtagEntities();
        } else
        if (tweet != null)
        {
            ahashtagentity = tweet.getHashtagEntities();
        }
        return ahashtagentity;
    }

    public final URLEntity[] getUrls()
    {
        URLEntity aurlentity[] = null;
        if (status != null)
        {
            aurlentity = status.getURLEntities();
        } else
        if (tweet != null)
        {
            aurlentity = tweet.getURLEntities();
        }
        return aurlentity;
    }

    public final String getImageUrl()
    {
        // Never returns null, so the loader and the view tag always get a string.
        String s = "";
        if (imageUrl != null)
        {
            s = imageUrl;
        }
        return s;
    }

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
     * Only a Status can be given here, so tweet stays null.
     */
    public TweetItem(Status status, String imageUrl)
    {
        this.status = status;
        this.imageUrl = imageUrl;
    }
}
