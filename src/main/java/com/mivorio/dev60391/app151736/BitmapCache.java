package com.mivorio.dev60391.app151736;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bitmaps by url, held softly so that memory goes back under pressure; an entry may be gone by the
 * time it is read.
 */
final class BitmapCache {
    /**
     * A key stays after its bitmap is collected; only put replaces the reference.
     */
    private final ConcurrentHashMap<String, SoftReference<Bitmap>> bitmaps = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

    boolean contains(String url) {
        // True even when the bitmap has been collected, so get may still return null.
        return bitmaps.containsKey(url);
    }

    Bitmap get(String url) {
        SoftReference<Bitmap> ref = bitmaps.get(url);
        // Null both for a url never put and for one whose bitmap was collected.
        return ref == null ? null : ref.get();
    }

    void put(String url, Bitmap bitmap) {
        bitmaps.put(url, new SoftReference<Bitmap>(bitmap));
    }
}
