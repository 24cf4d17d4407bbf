package com.mivorio.dev60391.app151736;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by url on one background thread, caches them and delivers them on the main thread.
 */
final class BitmapLoader {
    /**
     * One loader for the whole app, so every screen shares the cache and the worker.
     */
    private static BitmapLoader instance;

    /**
     * Added to on the caller's thread while the runner works on the worker thread, hence
     * synchronized.
     */
    final List<LoadRequest> requests = Collections.synchronizedList(new ArrayList<LoadRequest>());
    final BitmapCache cache = new BitmapCache();
    /**
     * Bound to the main looper whichever thread first builds the loader.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread and one runner object, so runs never overlap.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final BitmapQueueRunner runner = new BitmapQueueRunner(this);

    static synchronized BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /**
     * A cached image comes back at once; otherwise the request is queued, the callback gets the
     * image later, and null is returned.
     */
    Drawable loadDrawable(String url, ImageCallback callback) {
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            // A new drawable on each call; the bitmap inside is the cached one.
            return new BitmapDrawable(bitmap);
        }
        requests.add(new LoadRequest(url, callback));
        // Each run drains the whole queue, so a request added while one runs is not left behind.
        worker.execute(runner);
        return null;
    }
}
