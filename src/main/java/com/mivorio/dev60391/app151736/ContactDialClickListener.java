/*
 * When its view is clicked, the stored value is passed to IntentLauncher.launch, using the contact
 * activity as the context.
 */
package com.mivorio.dev60391.app151736;

import android.view.View;

final class ContactDialClickListener implements View.OnClickListener {
	final String value;
	final Contact2397 contact;

	ContactDialClickListener(Contact2397 activity, String value) {
		this.contact = activity;
		this.value = value;
	}
	
	@Override
	public final void onClick(View v) {
		IntentLauncher.launch(contact, value);		
	}

}
