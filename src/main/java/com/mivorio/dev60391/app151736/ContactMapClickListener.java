/*
 * Opens a map app at a contact's address through a geo: URI. The query holds the address followed
 * by a label in parentheses. The plain address is used when it is not empty; otherwise the text of
 * the HTML address is used. An empty label also falls back to the text of the HTML address. If no
 * app can handle the intent, a short toast is shown.
 */
package com.mivorio.dev60391.app151736;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

final class ContactMapClickListener implements View.OnClickListener {
	final String label;
	final String htmlAddress;
	final String address;
	final Contact2397 contact;

	ContactMapClickListener(Contact2397 activity, String label, String htmlAddress, String address) {
		contact = activity;
		this.label = label;
		this.htmlAddress = htmlAddress;
		this.address = address;
	}
	
	@Override
	public final void onClick(View v) {
		String description = label;
		// With no label, the map pin is named after the address text, so the parentheses never
		// stay empty.
		if(description.equals("")) {
			description = Html.fromHtml(htmlAddress).toString();
		}
		// A plain address is preferred because it needs no markup stripped before it is encoded.
		if(!address.equals("")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// For example, address "1 Main St" and label "Office" give
			// "geo:0,0?q=1%20Main%20St(Office)".
			intent.setData(Uri.parse("geo:0,0?q=" + Uri.encode(address) + "(" + Uri.encode(description) + ")"));
			try {
				contact.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(contact, "No application was found to open the map location.", Toast.LENGTH_SHORT).show();
			}
		}
		else {
			// Html.fromHtml drops tags such as line breaks, so only the visible text is encoded
			// into the query.
			String plainAddress = Html.fromHtml(htmlAddress).toString();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("geo:0,0?q=" + Uri.encode(plainAddress) + "(" + Uri.encode(description) + ")"));
			try {
				contact.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(contact, "No application was found to open the map location.", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
