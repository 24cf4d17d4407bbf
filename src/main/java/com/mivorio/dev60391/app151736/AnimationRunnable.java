/*
 * Starts a stored animation on a view when it runs, and holds the view only weakly so that a
 * pending post does not keep it alive. A view that has been collected, or is GONE, is skipped.
 */
package com.mivorio.dev60391.app151736;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationRunnable implements Runnable {

	public AnimationRunnable(View view, Animation animation) {
		viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}
	
	private final WeakReference<View> viewRef;
	private final Animation animation;
	
	
	@Override
	public final void run() {
		View view = viewRef.get();
		if(view != null && animation != null) {
			if(view.getVisibility() != View.GONE) 
				view.startAnimation(animation);
		}
		
	}

}
