package com.mivorio.dev60391.app151736;

import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.markupartist.android.widget.e;

/**
 * Shows the configured web site.
 */
public final class Website70309 extends ScreenActivity {
	WebView webView;
	e refreshItem;
	boolean openExternally;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WebsiteWebViewClient syncs cookies through it.
		CookieSyncManager.createInstance(this);
		setupScreen(R.layout.web_screen);
		// Read before the client is attached and the page loads.
		openExternally = getResources().getBoolean(R.bool.website_open_externally);
		refreshItem = setRefreshListener(new WebsiteReloadListener(this));
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript is on here, unlike Custompage47845.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebsiteWebViewClient(this));
		webView.loadUrl(getString(R.string.website_url));
	}
}
