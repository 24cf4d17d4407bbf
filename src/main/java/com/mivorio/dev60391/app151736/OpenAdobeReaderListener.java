/*
 * Dialog button listener that opens a store listing through IntentLauncher.openMarketLink, passing
 * a market link first and a web link second.
 */
package com.mivorio.dev60391.app151736;

import android.content.Context;
import android.content.DialogInterface;

final class OpenAdobeReaderListener
implements android.content.DialogInterface.OnClickListener
{
    final Context context;
    final Pdf1796 pdf;

    OpenAdobeReaderListener(Pdf1796 pdf1796, Context context)
    {
        pdf = pdf1796;
        this.context = context;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The button index is ignored; any click opens the listing.
        IntentLauncher.openMarketLink(context, "market://details?id=com.adobe.reader", "https://play.google.com/store/apps/details?id=com.adobe.reader");
    }
}
