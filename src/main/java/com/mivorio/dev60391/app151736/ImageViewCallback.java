/*
 * Sets a downloaded drawable on an ImageView unless that view has since been tagged with another
 * url, then clears the tag.
 */
package com.mivorio.dev60391.app151736;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback
implements ImageCallback
{
    /**
     * Soft reference, so a pending load does not keep the view reachable; a cleared reference
     * skips the update.
     */
    private final SoftReference<ImageView> viewRef;
    private final String url;

    public ImageViewCallback(ImageView imageview, String url)
    {
        viewRef = new SoftReference<ImageView>(imageview);
        this.url = url;
    }

    @Override
    public final void onImageLoaded(Drawable drawable)
    {
        ImageView imageview = viewRef.get();
        if (imageview != null)
        {
            // TweetListAdapter sets this tag to the url before loading; a null tag also lets the
            // drawable through.
            String tag = (String)imageview.getTag();
            // Only apply when the view has not been rebound to another url
            if (tag != null ? tag.equalsIgnoreCase(url) : true)
            {
                imageview.setImageDrawable(drawable);
                // With the tag cleared, any later callback for this view passes the check above.
                imageview.setTag(null);
            }
        }
    }
}
