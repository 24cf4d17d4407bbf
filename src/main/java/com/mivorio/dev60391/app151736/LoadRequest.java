package com.mivorio.dev60391.app151736;

/**
 * An image url waiting for BitmapLoader, and who gets the image.
 */
final class LoadRequest {
    /**
     * Both fields are final; a request does not change once queued.
     */
    final String url;
    final ImageCallback callback;

    LoadRequest(String url, ImageCallback callback) {
        this.url = url;
        this.callback = callback;
    }
}
