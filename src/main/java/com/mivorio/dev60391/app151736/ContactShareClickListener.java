/*
 * Shares the stored value through IntentLauncher.share from the contact activity, passing empty
 * strings for the last two arguments.
 */
package com.mivorio.dev60391.app151736;

import android.view.View;

final class ContactShareClickListener implements View.OnClickListener {
	final String value;
	final Contact2397 contact;

	ContactShareClickListener(Contact2397 activity, String value) {
		this.contact = activity;
		this.value = value;
	}
	
	@Override
	public final void onClick(View v) {
		IntentLauncher.share(contact, value, "", "");
	}

}
