package com.mivorio.dev60391.app151736;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.Toast;

/**
 * Hands values and links to other apps.
 */
final class IntentLauncher {

	/**
	 * A tel: value opens the dialer, a mailto: value the mail app, a web address the browser; any
	 * other value is plain text and is copied to the clipboard. When no app takes it, a toast says
	 * so.
	 */
	static void launch(Context ctx, String value) {
		Intent intent;
		// tel: and mailto: are checked before isNetworkUrl, which accepts only http and https
		// addresses.
		if (value.startsWith("tel:")) {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse(value));
		} else if (value.startsWith("mailto:")) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(value));
		} else if (URLUtil.isNetworkUrl(value)) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
		} else {
			ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip's label and its text are both the value.
			clipboard.setPrimaryClip(ClipData.newPlainText(value, value));
			Toast.makeText(ctx, R.string.copied, Toast.LENGTH_SHORT).show();
			return;
		}
		// The clipboard branch has already returned, so only an intent built above gets here.
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(ctx, R.string.no_app, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the url in the app that views it; ActivityNotFoundException reaches the caller.
	 */
	static void openUrl(Context ctx, String url) {
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Sends the text to the share chooser; an empty subject or title is left out.
	 */
	static void share(Context ctx, String text, String subject, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// subject and title must not be null; an empty string means none.
		if (!subject.equals("")) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		// A null title leaves the chooser its default title.
		ctx.startActivity(Intent.createChooser(intent, title.equals("") ? null : title));
	}

	/**
	 * Opens the store link; where no app takes it, the web link; where none takes that, a toast.
	 */
	static void openMarketLink(Context ctx, String marketLink, String webLink) {
		// The web link is tried only when no app takes the store link; any other exception reaches
		// the caller.
		try {
			openUrl(ctx, marketLink);
		} catch (ActivityNotFoundException ex) {
			try {
				openUrl(ctx, webLink);
			} catch (ActivityNotFoundException ex2) {
				Toast.makeText(ctx, R.string.no_app, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
