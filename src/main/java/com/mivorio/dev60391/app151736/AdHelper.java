/*
 * Builds an ad banner view from a layout chosen by two static flags and attaches a listener that
 * can hide the banner and show a fallback view inside the same layout. createAdView returns the
 * inflated layout, or null if inflation gives null, so callers must check the result. The other
 * helpers report whether the screen is short, give a fixed ad timeout, and schedule a slide-out
 * animation. slideOutAfterDelay hands the animation to AnimationRunnable, which is posted on a
 * Handler, and to VisibilityAnimationListener, which receives the animation's events.
 */
package com.mivorio.dev60391.app151736;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.google.ads.AdView;

import java.util.Random;

public final class AdHelper {
	/**
	 * Both flags start false and nothing in this class sets them.
	 */
	private static boolean useMobclix = false;
	private static boolean useTestAds = false;
	
	public static View createAdView(LayoutInflater inflater) {
		View adView = null;
		
		if(useMobclix) {
			adView = inflater.inflate(R.layout.mobclix_user, null);
			
			if(adView != null) {
				// The ad view is looked up inside the inflated layout, and the listener gets that
				// layout so it can swap views within it.
				com.mobclix.android.sdk.t v = (com.mobclix.android.sdk.t) adView.findViewById(R.id.adView);
				if(v != null) 
					v.a(new MobclixAdListener(adView));
			}
		}
		else {
			boolean userAds = false;
			
			if(useTestAds)
				userAds = (new Random().nextInt(100) < 0); 
			
			adView = inflater.inflate(userAds ? R.layout.ad_mob_user : R.layout.ad_mob_mivorio, null);
			
			if(adView != null) {
				AdView v = (AdView) adView.findViewById(R.id.adView);
				if(v != null) {
					v.a(new MivorioAdListener(adView));
					v.setVisibility(View.VISIBLE);
					
					// The request is filled in through c's methods and then passed to the view's
					// a().
					com.google.ads.c request = new com.google.ads.c();
					request.b(com.google.ads.c.a);
					
					request.b("C39203941AC786B976B85F06ACEB89BE");
					request.b("5444FE11789FF7333B9F56DB9EC0C446");
					request.b("390628E1FDFD79E35567637E2603A8EB");
					
					v.a(request);
				}
			}
		}
		
		return adView;
	}
	
	static final boolean isSmallScreen(Activity act) {
		boolean smallScreen = true;
		
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Only a display taller than 500 pixels counts as large, so 480 gives true and 800 gives
		// false.
		if(dm.heightPixels > 500)
			smallScreen = false;
		
		return smallScreen;
	}
	
	static final int getAdTimeout() {
		// This is 20 seconds, given in milliseconds.
		return 1000 * 20;
	}
	
	static final void slideOutAfterDelay(View view, int delay) {
		// new Handler() binds to the calling thread's looper, so the caller must run on a thread
		// that has one, such as the UI thread.
		Handler handler = new Handler();
		
		// X stays at 0 while Y moves from 0 to 1.0 of the view's own height, so the view slides
		// straight down by exactly its height.
		TranslateAnimation set = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 
						   0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
						   TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		set.setDuration(500);
		set.setInterpolator(new AccelerateInterpolator(1.0f));
		set.setAnimationListener(new VisibilityAnimationListener(view));
		// The runnable keeps the view only weakly, so a view released before the delay ends is not
		// animated.
		handler.postDelayed(new AnimationRunnable(view, set), delay);
	}
}
