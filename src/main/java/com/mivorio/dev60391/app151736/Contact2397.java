/*
 * Builds the contact screen from string resources. Each non-empty detail becomes one text row, and
 * the kind of detail decides the row's listener. A share button gets the details joined by
 * newlines. onCreate wires the refresh item and then calls refresh, which rebuilds everything and
 * can run again later.
 */
package com.mivorio.dev60391.app151736;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The contact's details, a row each; a tap on a row does what its entry calls for.
 */
public final class Contact2397 extends ScreenActivity {
	private LinearLayout rows;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupScreen(R.layout.contact);
		setRefreshListener(new ContactMenuItemListener(this));
		rows = (LinearLayout) findViewById(R.id.contact_rows);
		refresh();
	}

	/** Builds the rows again from the contact's details. */
	void refresh() {
		// Clearing first stops a repeated refresh from stacking a second set of rows.
		rows.removeAllViews();
		String name = getString(R.string.contact_name);
		String phone = getString(R.string.contact_phone);
		String email = getString(R.string.contact_email);
		String web = getString(R.string.contact_web);
		String link = getString(R.string.contact_link);
		String label = getString(R.string.contact_address_label);
		String htmlAddress = getString(R.string.contact_address_html);
		String address = getString(R.string.contact_address);
		String note = getString(R.string.contact_note);

		addRow(name, null);
		// An empty phone still builds the listener with "tel:", but addRow then drops the row.
		addRow(phone, new ContactDialClickListener(this, "tel:" + phone));
		addRow(email, new ContactMailClickListener(this, "mailto:" + email));
		addRow(web, new ContactWebClickListener(this, web));
		addRow(link, new ContactUrlClickListener(this, link));
		// The row shows the HTML address rendered, while the map listener gets the label, the raw
		// HTML and the plain address.
		addRow(Html.fromHtml(htmlAddress), new ContactMapClickListener(this, label, htmlAddress, address));
		addRow(note, new ContactCopyClickListener(this, note));

		// trim removes the newlines left at either end when the first or last details are empty.
		// For example, an empty name gives "\n123...", and the leading "\n" goes. Empty middle
		// details still leave blank lines.
		String details = name + "\n" + phone + "\n" + email + "\n" + web + "\n" + address;
		findViewById(R.id.contact_share).setOnClickListener(new ContactShareClickListener(this, details.trim()));
	}

	/** An empty value shows no row. */
	private void addRow(CharSequence value, View.OnClickListener listener) {
		// The check runs on the CharSequence, so an HTML address that renders to nothing is
		// skipped too.
		if (value.length() == 0) {
			return;
		}
		TextView row = new TextView(this);
		row.setText(value);
		row.setTextSize(18);
		row.setTextColor(0xff000000);
		row.setPadding(24, 24, 24, 24);
		row.setOnClickListener(listener);
		rows.addView(row);
	}
}
