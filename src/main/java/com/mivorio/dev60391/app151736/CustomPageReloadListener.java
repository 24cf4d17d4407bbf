/*
 * Reloads the custom page's WebView when the menu item is clicked, and returns true so the click
 * counts as handled.
 */
package com.mivorio.dev60391.app151736;

import android.view.MenuItem;

final class CustomPageReloadListener implements MenuItem.OnMenuItemClickListener {
	CustomPageReloadListener(Custompage47845 activity) {
		customPage = activity;
	}
	
	final Custompage47845 customPage;

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
 		customPage.webView.reload();
 		return true;
	}

}
