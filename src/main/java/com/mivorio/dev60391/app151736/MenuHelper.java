/*
 * Returns false for every menu item, which leaves the item to the caller.
 */
package com.mivorio.dev60391.app151736;

import android.view.MenuItem;

public final class MenuHelper {
	public static boolean handleMenuItem(MenuItem item) {
		boolean stopHandling = false;
		
		item.getItemId();
		
		return stopHandling;
	}
}
