/*
 * Animation listener that sets its view to GONE when the animation ends and ignores start and
 * repeat events.
 */
package com.mivorio.dev60391.app151736;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimationListener implements Animation.AnimationListener {
    /**
     * Weak, so the listener does not keep the view alive; a collected view is skipped.
     */
    final WeakReference<View> viewRef;
    final int visibility;

    public VisibilityAnimationListener(View view) {
        viewRef = new WeakReference<View>(view);
        // Fixed at GONE, so the view also leaves the layout rather than just becoming invisible.
        visibility = View.GONE;
    }

    public final void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
