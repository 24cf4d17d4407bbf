/*
 * Hands a freshly downloaded bitmap to a request's callback. BitmapQueueRunner builds it on its
 * worker thread and posts it to the loader's handler, so the callback runs on that handler's
 * thread.
 */
package com.mivorio.dev60391.app151736;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class BitmapDeliverRunnable
implements Runnable
{
    final BitmapQueueRunner queue;
    final Bitmap bitmap;
    final LoadRequest request;

    BitmapDeliverRunnable(BitmapQueueRunner queue, LoadRequest request, Bitmap bitmap)
    {
        this.queue = queue;
        this.request = request;
        this.bitmap = bitmap;
    }

    /**
     * Skips delivery when the request has no callback; the bitmap was already cached before this
     * was posted.
     */
    public final void run()
    {
        if (request.callback != null)
        {
            request.callback.onImageLoaded(new BitmapDrawable(bitmap));
        }
    }
}
