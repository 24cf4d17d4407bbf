/*
 * Opens the stored URL through IntentLauncher.openUrl from the contact activity. A short toast is
 * shown instead of a crash when no installed app can handle the URL.
 */
package com.mivorio.dev60391.app151736;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

final class ContactUrlClickListener implements View.OnClickListener {
	final String url;
	final Contact2397 contact;

	ContactUrlClickListener(Contact2397 activity, String url) {
		this.contact = activity;
		this.url = url;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			IntentLauncher.openUrl(contact, url);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(contact, "No application could be found to open the url.", Toast.LENGTH_SHORT).show();
		}
	}

}
