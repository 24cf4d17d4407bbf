package com.mivorio.dev60391.app151736;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebsiteWebViewClient extends WebViewClient {
	
	WebsiteWebViewClient(Website70309 w) {
		website = w;
	}
	
	final Website70309 website;
			
	/**
	 * Holds the URL most recently routed by shouldOverrideUrlLoading, whether it was opened in
	 * another app or loaded here; it starts out empty.
	 */
	String lastUrl = "";
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (website.refreshItem != null) {
			website.refreshItem.a(false);
		}

		website.showActionBar();
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		website.hideActionBar();
		
		// Cookies are flushed after each finished page. This requires that
		// CookieSyncManager.createInstance was called earlier.
		CookieSyncManager.getInstance().sync();

		if (website.refreshItem != null)
			website.refreshItem.a(true);
	}
	
	@Override
	public final void onLoadResource(WebView view, String url) {
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
	
	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// If no dialer accepts the intent, the tel: URL falls back to loading in this view.
		if (url.startsWith("tel:")) {
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				website.startActivity(intent);

				lastUrl = url;
			} catch (Exception ex) {
				view.loadUrl(url);

				lastUrl = url;
			}
		} else if (url.startsWith("mailto:") || url.startsWith("geo:")
				|| url.startsWith("market://")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				website.startActivity(intent);

				lastUrl = url;
			} catch (Exception ex) {
				view.loadUrl(url);

				lastUrl = url;
			}
		} else if (website.openExternally) {
			try {
				// Asset URLs always load in the view, even when links are sent to outside apps.
				if (!URLUtil.isAssetUrl(url)) {
					// Try to open the URL in an external browser...
					try {
						IntentLauncher.openUrl(view.getContext(), url);

						lastUrl = url;
					} catch (ActivityNotFoundException ex) {
						// The normal webview will handle it...
						view.loadUrl(url);

						lastUrl = url;
					}
				} else {
					// Asset url, load in view...
					view.loadUrl(url);

					lastUrl = url;
				}
			} catch (Exception ex) {
				view.loadUrl(url);

				lastUrl = url;
			}
		} else {
			view.loadUrl(url);
			lastUrl = url;
		}
	
		// Returning true keeps the WebView from loading the URL a second time, because each branch
		// has already handled it.
		return true;
	}
}
