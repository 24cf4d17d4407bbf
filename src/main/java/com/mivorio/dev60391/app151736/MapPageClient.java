/*
 * WebView client that shows the action bar while a page loads, then hides it and starts location
 * updates once loading finishes.
 */
package com.mivorio.dev60391.app151736;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MapPageClient
extends WebViewClient
{
    final Map12692 map;

    MapPageClient(Map12692 map12692)
    {
        this.map = map12692;
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        map.showActionBar();
    }

    public final void onPageFinished(WebView webview, String s)
    {
        // Set before the request, so the flag already holds when requestLocationUpdates runs.
        map.highAccuracy = true;
        map.requestLocationUpdates();
        map.hideActionBar();
    }
}
