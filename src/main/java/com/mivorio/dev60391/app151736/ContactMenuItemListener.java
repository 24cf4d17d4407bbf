/*
 * Refreshes the owning Contact2397 activity when the menu item is clicked, and returns true to
 * mark the click as handled.
 */
package com.mivorio.dev60391.app151736;

import android.view.MenuItem;

final class ContactMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final Contact2397 contact;
	
    ContactMenuItemListener(Contact2397 activity) {
		contact = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
 		contact.refresh();
 		return true;
	}

}
