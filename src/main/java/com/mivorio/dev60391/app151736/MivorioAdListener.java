package com.mivorio.dev60391.app151736;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * When AdMob calls b(), the AdMob banner is hidden and the clickable fallback view is shown in its
 * place. A click on the fallback view opens the app builder's site.
 */
public final class MivorioAdListener implements View.OnClickListener, com.google.ads.b {

	public MivorioAdListener(View parentView) {
		// A weak reference, so the listener does not keep the layout alive after the activity goes
		// away.
		viewRef = new WeakReference<View>(parentView);
		
		mivorioAdId = R.id.mivorio_ad;
		adViewId = R.id.adView;
	}
	
	final WeakReference<View> viewRef;
	final int mivorioAdId;
	final int adViewId;
	
	@Override
	public final void a() {
		// No action required!
	}

	@Override
	public final void b() {
		if(viewRef != null) {
			View view = viewRef.get();
			if(view != null) {
				View adView = view.findViewById(adViewId);
				if(adView != null)
					adView.setVisibility(View.GONE);
				
				View mivorioView = view.findViewById(mivorioAdId);
				if(mivorioView != null) {
					mivorioView.setVisibility(View.VISIBLE);
					mivorioView.setOnClickListener(this);
				}
			}
		}
	}

	@Override
	public final void c() {
		// No action required!
	}

	@Override
	public final void d() {
		// No action required!
	}

	@Override
	public final void e() {
		// No action required!
	}

	@Override
	public final void onClick(View view) {
		// When no app can open the URL, a toast is shown instead of crashing.
		Context ctx = view.getContext();
		if(ctx != null) {
			try {
				IntentLauncher.openUrl(ctx, "http://www.appbuilder.example");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(ctx, "Error loading URL", Toast.LENGTH_SHORT).show();
			}
		}		
	}

}
