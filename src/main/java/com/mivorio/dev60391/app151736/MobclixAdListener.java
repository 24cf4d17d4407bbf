/*
 * Listens for events from the Mobclix ad view. When the SDK calls a(), it hides the ad view inside
 * the banner layout and shows the fallback view in its place. A click on the fallback view opens a
 * fixed web page. The layout is held weakly, so a callback that arrives after the layout is
 * released does nothing.
 */
package com.mivorio.dev60391.app151736;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class MobclixAdListener implements View.OnClickListener, com.mobclix.android.sdk.z {

	public MobclixAdListener(View parentView) {
		viewRef = new WeakReference<View>(parentView);
		
		mivorioAdId = R.id.mivorio_ad;
		// Both ids are looked up inside the held layout, not across the whole activity.
		adViewId = R.id.adView;
	}
	
	final WeakReference<View> viewRef;
	final int mivorioAdId;
	final int adViewId;

	@Override
	public final void a() {
		if(viewRef != null) {
			View view = viewRef.get();
			if(view != null) {
				View adView = view.findViewById(adViewId);
				if(adView != null)
					adView.setVisibility(View.GONE);
				
				View mivorioView = view.findViewById(mivorioAdId);
				if(mivorioView != null) {
					// The fallback view is shown before the listener is attached, and only a
					// visible fallback view reacts to clicks.
					mivorioView.setVisibility(View.VISIBLE);
					mivorioView.setOnClickListener(this);
				}
			}
		}
	}


	@Override
	public final void onClick(View view) {
		Context ctx = view.getContext();
		if(ctx != null) {
			// If no app can open the page, a short toast is shown instead of an exception.
			try {
				IntentLauncher.openUrl(ctx, "http://www.appbuilder.example");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(ctx, "Error loading URL", Toast.LENGTH_SHORT).show();
			}
		}		
	}

}
