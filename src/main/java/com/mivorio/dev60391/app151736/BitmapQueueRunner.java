/*
 * Worker loop that drains the loader's pending LoadRequest list in order, serving each request
 * from the loader's cache or by downloading it. Results never reach callbacks from here: each one
 * is wrapped in a deliver runnable and posted to the loader's handler, so downloading stays on
 * this thread while delivery happens on the handler's thread.
 */
package com.mivorio.dev60391.app151736;

import android.graphics.Bitmap;

final class BitmapQueueRunner
implements Runnable
{
    final BitmapLoader loader;

    BitmapQueueRunner(BitmapLoader bitmaploader)
    {
        loader = bitmaploader;
    }

    public final void run()
    {
        // Holding this runner's lock keeps two run calls on the same runner from draining the list
        // at the same time.
        synchronized (this)
        {
            // Loops until the list is empty, so requests added during a download are picked up in
            // the same run.
            while (loader.requests.size() > 0) 
            {
                LoadRequest loadrequest = loader.requests.remove(0);
                // Both checks are needed: an entry that exists but reads back null falls through
                // to a fresh download.
                if (loader.cache.contains(loadrequest.url) && loader.cache.get(loadrequest.url) != null)
                {
                    loader.handler.post(new CachedBitmapDeliverRunnable(this, loadrequest));
                } else
                {
                    // Blocking download on the current thread; a null result drops the request
                    // with no callback and nothing cached.
                    Bitmap bitmap = BitmapDownloader.loadBitmap(loadrequest.url);
                    if (bitmap != null)
                    {
                        // Cached before posting, so a later request for the same url takes the
                        // cached branch.
                        loader.cache.put(loadrequest.url, bitmap);
                        loader.handler.post(new BitmapDeliverRunnable(this, loadrequest, bitmap));
                    }
                }
            }
        }
    }
}
