/*
 * Downloads an image from a URL and decodes it into a Bitmap. It returns null for a malformed URL,
 * for any I/O error and for data that cannot be decoded. The connection is blocking network I/O,
 * so callers must run it off the main thread.
 */
package com.mivorio.dev60391.app151736;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BitmapDownloader {

	private final static String TAG = BitmapDownloader.class.getName();

	public static Bitmap loadBitmap(String url) {
		return fetchBitmap(url);
	}

	private static Bitmap fetchBitmap(String url) {

		InputStream is = null;
		BufferedStream bs = null;
		Bitmap bm = null;

		try {
			URL urlObj = new URL(url);
			URLConnection c = urlObj.openConnection();
			c.connect();
			is = c.getInputStream();
			bs = new BufferedStream(is);
			// BitmapFactory returns null for a stream it cannot decode, and that null becomes the
			// result.
			bm = BitmapFactory.decodeStream(bs);
		} catch (MalformedURLException ex) {
		} catch (IOException ex) {
		} finally {
			// Errors from closing are swallowed, so they never replace a bitmap that was already
			// decoded.
			try {
				if (is != null)
					is.close();
				if (bs != null)
					bs.close();
			} catch (IOException ex) {
			}
		}
		return bm;
	}
}
