/*
 * Shows a button that asks the system to view pdf_url as application/pdf. When no app handles that
 * type, a dialog offers OpenAdobeReaderListener or a cancel.
 */
package com.mivorio.dev60391.app151736;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the configured PDF in a reader app, or offers a reader when none is installed.
 */
public final class Pdf1796 extends ScreenActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupScreen(R.layout.pdf);
		// This screen has nothing to reload, so the refresh item is hidden.
		hideRefreshItem();
		findViewById(R.id.pdf_open).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Data and type are set together because setData alone clears the type, and setType alone
		// clears the data.
		intent.setDataAndType(Uri.parse(getString(R.string.pdf_url)), "application/pdf");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			new AlertDialog.Builder(this)
					.setMessage(R.string.pdf_no_reader)
					.setPositiveButton(R.string.pdf_get_reader, new OpenAdobeReaderListener(this, this))
					.setNegativeButton(R.string.cancel, new CancelDialogListener(this))
					.show();
		}
	}
}
