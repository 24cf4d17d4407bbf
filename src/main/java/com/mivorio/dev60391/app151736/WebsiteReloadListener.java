/*
 * Reloads the website screen's WebView when the menu item is clicked, and returns true to consume
 * the click.
 */
package com.mivorio.dev60391.app151736;

import android.view.MenuItem;

final class WebsiteReloadListener implements MenuItem.OnMenuItemClickListener {
    WebsiteReloadListener(Website70309 w) {
		website = w;
	}
	
	final Website70309 website;

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
 		website.webView.reload();
 		return true;
	}

}
