package com.mivorio.dev60391.app151736;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Buffers a download for BitmapFactory.
 */
final class BufferedStream extends BufferedInputStream {
    /**
     * Adds nothing to BufferedInputStream and keeps its default buffer size.
     */
    BufferedStream(InputStream in) {
        super(in);
    }
}
