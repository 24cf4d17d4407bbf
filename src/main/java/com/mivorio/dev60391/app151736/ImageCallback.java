package com.mivorio.dev60391.app151736;

import android.graphics.drawable.Drawable;

/**
 * Receives an image that BitmapLoader loaded.
 */
public interface ImageCallback {
    /**
     * Called only for an image not yet cached; a cached one comes back from loadDrawable at once.
     */
    void onImageLoaded(Drawable drawable);
}
