/*
 * Animates a pull-to-refresh header's scroll from a start value to an end value by reposting
 * itself on a handler every 16 ms. The first run only records the start time; each later run maps
 * elapsed time onto a 190 ms accelerate-decelerate curve and passes the result to setHeaderScroll.
 * Reposting ends once the end value is reached or stop is called.
 */
package com.mivorio.dev60391.app151736;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScrollRunnable
        implements Runnable {
    private final static int ANIMATION_DURATION_MS = 190;
    /**
     * Used as the repost delay in milliseconds, not as a frame count.
     */
    private final static int ANIMATION_FPS = 16;
    private final Interpolator interpolator;
    private final int endValue;
    private boolean continueRunning;
    final PullToRefreshBase base;
    private int currentValue;
    private final Handler handler;
    private long startTime;
    private final int startValue;


    public HeaderScrollRunnable(PullToRefreshBase base, Handler handler, int startValue, int endValue) {
        this.base = base;
        continueRunning = true;
        startTime = -1L;
        currentValue = -1;
        this.handler = handler;
        this.startValue = startValue;
        this.endValue = endValue;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void run() {
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {
            // Progress in thousandths, clamped to 0..1000; for example, 95 ms elapsed gives
            // 95*1000/190 = 500.
            long duration = Math.max(Math.min((System.currentTimeMillis() - startTime) * 1000L / ANIMATION_DURATION_MS, 1000L), 0L);
            int distance = startValue - endValue;

            float f = interpolator.getInterpolation(duration / 1000F);

            // Example: start -120, end 0, progress 500; the interpolation gives 0.5, so value =
            // round(-120*0.5) = -60 and the header moves to -120 - (-60) = -60.
            int value = Math.round(distance * f);

            currentValue = startValue - value;
            base.setHeaderScroll(currentValue);
        }
        // At progress 1000 the interpolation reaches 1, currentValue equals endValue, and no
        // further post is made.
        if (continueRunning && endValue != currentValue) {
            handler.postDelayed(this, ANIMATION_FPS);
        }
    }

    /**
     * Clears the flag and also removes any pending post, so a queued frame cannot run after
     * stopping.
     */
    public final void stop() {
        continueRunning = false;
        handler.removeCallbacks(this);
    }
}
