/*
 * Header view for a pull-to-refresh list that shows a label, an arrow and a progress spinner. Its
 * four state methods switch between them: pullToRefresh and releaseToRefresh rotate the arrow
 * between its two positions and swap labels, refreshing hides the arrow and shows the spinner, and
 * reset restores the pull label with the arrow visible. The three labels are set once, at
 * construction.
 */
package com.mivorio.dev60391.app151736;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {

    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final TextView textView;

    private String releaseLabel;
    private String pullLabel;
    private String refreshingLabel;

    private final Animation flipUpAnimation;
    private final Animation flipDownAnimation;

    /**
     * MODE_PULL_UP shows an up arrow; every other mode shows a down arrow.
     */
    public PullToRefreshHeader(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);

        // Inflating with this as root attaches the layout to the header itself, so the lookups
        // below search inside it.
        final ViewGroup header =  (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        textView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        imageView = (ImageView)header.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

        final LinearInterpolator linearinterpolator = new LinearInterpolator();
        // Rotates the arrow 180 degrees about its centre over 150 ms.
        flipUpAnimation = new RotateAnimation(0.0F, -180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipUpAnimation.setInterpolator(linearinterpolator);
        flipUpAnimation.setDuration(150L);
        // Fill-after keeps the arrow at -180 degrees once the animation ends, until
        // flipDownAnimation turns it back.
        flipUpAnimation.setFillAfter(true);
        // Exact reverse of flipUpAnimation; it starts at -180 so it picks up where the flip up
        // stopped.
        flipDownAnimation = new RotateAnimation(-180F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipDownAnimation.setInterpolator(linearinterpolator);
        flipDownAnimation.setDuration(150L);
        flipDownAnimation.setFillAfter(true);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;

        switch(mode) {
            case PullToRefreshBase.MODE_PULL_UP:
                imageView.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            default:
                imageView.setImageResource(R.drawable.pulltorefresh_down_arrow);
                break;
        }

    }

    /**
     * Undoes refreshing: the label returns to the pull text, the arrow becomes visible again and
     * the spinner leaves the layout.
     */
    public final void reset() {

        textView.setText(pullLabel);

        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public final void releaseToRefresh() {

        textView.setText(releaseLabel);
        // Clearing first stops any flip still running, so the new rotation starts from a clean
        // state.
        imageView.clearAnimation();
        imageView.startAnimation(flipUpAnimation);
    }

    public final void refreshing() {

        textView.setText(refreshingLabel);
        imageView.clearAnimation();
        // INVISIBLE keeps the arrow's layout space, unlike the GONE used for the spinner in reset.
        imageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void pullToRefresh() {

        textView.setText(pullLabel);
        imageView.clearAnimation();
        imageView.startAnimation(flipDownAnimation);

    }

    public final void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
