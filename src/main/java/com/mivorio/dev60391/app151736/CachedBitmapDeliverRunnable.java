/*
 * Delivers an already cached bitmap to a request's callback on the handler thread it was posted
 * to, reading the cache when it runs rather than when it was queued.
 */
package com.mivorio.dev60391.app151736;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class CachedBitmapDeliverRunnable
implements Runnable
{
    final LoadRequest request;
    final BitmapQueueRunner queue;

    CachedBitmapDeliverRunnable(BitmapQueueRunner bitmapqueuerunner, LoadRequest loadrequest)
    {
        queue = bitmapqueuerunner;
        request = loadrequest;
    }

    public final void run()
    {
        if (request.callback != null)
        {
            // Read again here because the cache entry can change between the post and this run; a
            // null read skips the callback.
            Bitmap bitmap = queue.loader.cache.get(request.url);
            if (bitmap != null)
            {
                request.callback.onImageLoaded(new BitmapDrawable(bitmap));
            }
        }
    }
}
