/*
 * Row view cache that TweetListAdapter stores in a row's tag so getView can skip repeated lookups.
 */
package com.mivorio.dev60391.app151736;

import android.widget.ImageView;
import android.widget.TextView;

final class TweetViewHolder
{

    TextView nameView;
    TextView screenNameView;
    TextView textView;
    TextView dateView;
    ImageView thumbnailView;
    int extra;
}
