/*
 * List adapter that turns TweetItem entries into rows showing a name, an @screen name, coloured
 * tweet text, a relative date and an asynchronously loaded thumbnail. Rows are recycled through a
 * TweetViewHolder stored as the row's tag. Thumbnails come from BitmapLoader: the url is written
 * into the image view's tag before loading, so ImageViewCallback can ignore a late result for a
 * recycled row. Mention, hashtag and url ranges reported by the entities are coloured with
 * linkColor through applyLinkColor.
 */
package com.mivorio.dev60391.app151736;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import twitter4j.HashtagEntity;
import twitter4j.URLEntity;
import twitter4j.UserMentionEntity;

public final class TweetListAdapter
        extends ArrayAdapter {
    /**
     * Ids come from getItemId, which returns the tweet id, or -1 for missing or invalid items.
     */
    public final boolean hasStableIds() {
        return true;
    }

    private Bitmap placeholderBitmap;
    private int thumbnailId = -1;
    private int nameId = -1;
    private int dateId = -1;
    private int screenNameId = -1;
    private int descriptionId = -1;
    private int rowLayoutId = -1;
    private boolean usePlaceholder;
    private BitmapLoader bitmapLoader;
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Colour for entity spans; read from resources in the constructor, with a fixed fallback.
     */
    private int linkColor = -1;
    private boolean flag;
    private ListView listView;

    public TweetListAdapter(Context context, ArrayList arraylist, ListView listView, boolean flag) {
        // The same row layout and text field ids are also stored in the fields below, which
        // getView uses for its own inflation.
        super(context, R.layout.twitter_list_row, R.id.twitter_description, arraylist);
        placeholderBitmap = null;
        usePlaceholder = false;
        bitmapLoader = BitmapLoader.getInstance();
        this.context = context;
        inflater = LayoutInflater.from(context);
        rowLayoutId = R.layout.twitter_list_row;
        descriptionId = R.id.twitter_description;
        dateId = R.id.twitter_date;
        thumbnailId = R.id.thumbnail;
        nameId = R.id.twitter_name;
        screenNameId = R.id.twitter_screenname;
        this.listView = listView;
        this.flag = flag;
        Resources resources = context.getResources();
        if (resources != null) {
            try {
                linkColor = resources.getColor(R.color.secondary_color);
                return;
            } catch (android.content.res.Resources.NotFoundException notfoundexception) {
                // A missing colour resource falls back to the same constant used when Resources is
                // null.
                linkColor = 0xff0084c1;
            }
        } else {
            linkColor = 0xff0084c1;
        }
    }

    public final long getItemId(int position) {
        long invalidId = -1L;
        TweetItem tweetitem = (TweetItem) getItem(position);
        // Null or invalid items report -1 instead of throwing.
        if (tweetitem == null || !tweetitem.isValid()) {
            return invalidId;
        } else {
            return tweetitem.getId();
        }
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        View rowView;
        // New row: inflate without attaching, look up each child once and keep them in a holder on
        // the row's tag.
        if (view == null) {
            rowView = inflater.inflate(rowLayoutId, viewgroup, false);
            if (rowView != null) {
                TweetViewHolder holder = new TweetViewHolder();
                holder.nameView = (TextView) rowView.findViewById(nameId);
                holder.screenNameView = (TextView) rowView.findViewById(screenNameId);
                holder.textView = (TextView) rowView.findViewById(descriptionId);
                holder.dateView = (TextView) rowView.findViewById(dateId);
                holder.thumbnailView = (ImageView) rowView.findViewById(thumbnailId);
                rowView.setTag(holder);
            }
        } else {
            // Recycled row: its tag still holds the holder from when it was inflated.
            rowView = view;
        }
        if (rowView != null) {
            TweetViewHolder viewholder = (TweetViewHolder) rowView.getTag();
            TweetItem tweetitem = (TweetItem) getItem(position);

            // Binding is skipped for null or invalid items, and the row is returned as is.
            if (viewholder != null && tweetitem != null && tweetitem.isValid()) {
                Drawable drawable;
                if (viewholder.thumbnailView != null) {
                    String url = tweetitem.getImageUrl();
                        ImageViewCallback imageViewCallback = new ImageViewCallback(viewholder.thumbnailView, url);
                        // Tagging with the url before the load lets ImageViewCallback compare
                        // against it when a delayed result arrives; a later binding of this view
                        // overwrites the tag.
                        viewholder.thumbnailView.setTag(url);
                        drawable = bitmapLoader.loadDrawable(url, imageViewCallback);
                        // A non-null result is available now, so it is set at once and the tag
                        // cleared; a null result leaves the view to the callback passed in.
                        if (drawable != null) {
                            viewholder.thumbnailView.setImageDrawable(drawable);
                            viewholder.thumbnailView.setTag(null);
                        }
                }

                String username = tweetitem.getUserName();
                String screenname = tweetitem.getScreenName();
                // Screen names get an @ prefix only when non-empty.
                if (!screenname.equals("")) {
                    screenname = "@" + screenname;
                }
                // With no display name, the @screen name moves into the name field and the screen
                // name field is blanked; for example, name "" and screen name "abc" show "@abc"
                // and "".
                if (username.equals("")) {
                    username = screenname;
                    screenname = "";
                }
                if (viewholder.nameView != null) {
                    viewholder.nameView.setText(username);
                }
                if (viewholder.screenNameView != null) {
                    viewholder.screenNameView.setText(screenname);
                }
                if (viewholder.textView != null) {
                    // Length of the raw text, which applyLinkColor uses to pull spans that run
                    // past the end back inside it.
                    int textlength = tweetitem.getText().length();
                    // The SPANNABLE buffer type makes getText return a Spannable, which the casts
                    // below rely on.
                    viewholder.textView.setText(tweetitem.getText(), android.widget.TextView.BufferType.SPANNABLE);
                    Spannable spannable;
                    UserMentionEntity mentions[] = tweetitem.getUserMentions();
                    if (mentions != null) {
                        spannable = (Spannable) viewholder.textView.getText();
                        for (UserMentionEntity mention : mentions) {
                            applyLinkColor(spannable, mention.getStart(), mention.getEnd(), textlength);
                        }
                    }

                    HashtagEntity hashtags[] = tweetitem.getHashtags();
                    if (hashtags != null) {
                        spannable = (Spannable) viewholder.textView.getText();
                        for (HashtagEntity hashtag : hashtags) {
                            applyLinkColor(spannable, hashtag.getStart(), hashtag.getEnd(), textlength);
                        }

                    }

                    URLEntity[] urls = tweetitem.getUrls();
                    if (urls != null) {
                        spannable = (Spannable) viewholder.textView.getText();
                        int index = 0;
                        while (index < urls.length) {
                            URLEntity urlentity = urls[index];
                            applyLinkColor(spannable, urlentity.getStart(), urlentity.getEnd(), textlength);
                            index++;
                        }
                    }
                }
                if (viewholder.dateView != null) {
                    Date date = tweetitem.getCreatedAt();
                    Date now = new Date();
                    if (date != null) {
                        TextView textview = viewholder.dateView;
                        if (context != null) {
                            // Relative wording by age: under a minute in seconds, under an hour in
                            // minutes, under a day in hours, and under 259200000 ms in days plus
                            // time of day; for example, 90000 ms elapsed gives minutes = 1.
                            long elapsed = now.getTime() - date.getTime();
                            String s = null;
                            // A creation time in the future gives a negative elapsed value and
                            // goes straight to the absolute format below.
                            if (elapsed >= 0L) {
                                if (elapsed < DateUtils.MINUTE_IN_MILLIS) {
                                    long seconds = elapsed / DateUtils.SECOND_IN_MILLIS;
                                    // The count is cast to int only to pick the plural form; the
                                    // long value is what gets formatted.
                                    s = context.getResources().getQuantityString(R.plurals.seconds_ago, (int) seconds, seconds);
                                } else if (elapsed < DateUtils.HOUR_IN_MILLIS) {
                                    long minutes = elapsed / DateUtils.MINUTE_IN_MILLIS;
                                    if (minutes >= 0L) {
                                        s = context.getResources().getQuantityString(R.plurals.minutes_ago, (int) minutes, minutes);
                                    }
                                } else if (elapsed < DateUtils.DAY_IN_MILLIS) {
                                    long hours = elapsed / DateUtils.HOUR_IN_MILLIS;
                                    if (hours >= 0L) {
                                        s = context.getResources().getQuantityString(R.plurals.hours_ago, (int) hours, hours);
                                    }
                                } else if (elapsed < 259200000L) {
                                    long days = elapsed / DateUtils.DAY_IN_MILLIS;
                                    if (days >= 0L) {
                                        s = context.getResources().getQuantityString(R.plurals.days_ago, (int) days, days) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
                                    }
                                }
                            }
                            // Any age not covered above, including 259200000 ms or more, falls
                            // back to the medium date plus the short time.
                            if (s == null) {
                                s = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
                            }
                            textview.setText(s);
                        } else {
                            // Without a context no plural resources are reachable, so only the
                            // absolute format is used.
                            textview.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(date));
                        }
                    } else {
                        // Cleared so a recycled row does not keep a previous tweet's date.
                        viewholder.dateView.setText("");
                    }
                }
            }
        }
        return rowView;
    }

    /**
     * Colours the range start..end with linkColor, skipping null spannables and negative
     * positions. A range past textLength is shifted left by the overshoot: text length 10, start
     * 8, end 12 gives offset 2 and span 6..10. A range still out of bounds makes setSpan throw,
     * and that span is then skipped.
     */
    private void applyLinkColor(Spannable spannable, int start, int end, int textLength) {
        if (spannable != null) {
            if (start >= 0 && end >= 0) {
                // Shift the span back when it runs past the end of the text
                int offset = 0;
                if (end > textLength) {
                    offset = end - textLength;
                }
                try {
                    // Exclusive at both ends, so text typed at either edge is not coloured.
                    spannable.setSpan(new ForegroundColorSpan(linkColor), start - offset, end - offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return;
                } catch (IndexOutOfBoundsException indexoutofboundsexception) {
                    return;
                }
            }
        }
    }
}
