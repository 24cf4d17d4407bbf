/*
 * Loads custompage_url into the shared web layout. CustomPageWebViewClient handles its pages and
 * CustomPageReloadListener handles the refresh item.
 */
package com.mivorio.dev60391.app151736;

import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.markupartist.android.widget.e;

/**
 * Shows the app's own page from its assets.
 */
public final class Custompage47845 extends ScreenActivity {
	WebView webView;
	e refreshItem;
	boolean refreshEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CustomPageWebViewClient syncs cookies through it.
		CookieSyncManager.createInstance(this);
		setupScreen(R.layout.web_screen);
		refreshEnabled = getResources().getBoolean(R.bool.custompage_refresh_enabled);
		refreshItem = setRefreshListener(new CustomPageReloadListener(this));
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebViewClient(new CustomPageWebViewClient(this));
		// The page loads only after the client is set, so the client also sees this first load.
		webView.loadUrl(getString(R.string.custompage_url));
	}
}
