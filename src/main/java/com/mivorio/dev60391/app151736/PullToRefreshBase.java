/*
 * Runs a pull-to-refresh gesture over a vertical layout of top header, content and bottom header,
 * with both headers hidden by negative padding. A move past the touch slop, in a direction the
 * subclass says is ready, starts a drag. The drag scrolls by half the finger's distance, and the
 * state switches as the scroll crosses the header height. On release the layout either refreshes
 * and tells the listener, or scrolls back to 0. onRefreshComplete must be called to leave
 * REFRESHING, since no drag can start while it holds.
 */
package com.mivorio.dev60391.app151736;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a content view between two hidden headers. Pulling down at the content's top, or up at its
 * end, reveals a header; letting go past the header's height refreshes, short of it scrolls back.
 */
public abstract class PullToRefreshBase extends LinearLayout {
    static final int MODE_PULL_DOWN = 1;
    static final int MODE_PULL_UP = 2;

    /**
     * While dragging, the state moves between PULL_TO_REFRESH and RELEASE_TO_REFRESH. It becomes
     * REFRESHING on a release past the header height or through showRefreshing, and returns to
     * PULL_TO_REFRESH only in onRefreshComplete.
     */
    private static final int PULL_TO_REFRESH = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    /** The header moves half as far as the finger. */
    private static final float FRICTION = 2.0f;

    private final PullToRefreshHeader topHeader;
    private final PullToRefreshHeader bottomHeader;
    private final Handler handler = new Handler();
    private final int touchSlop;
    private final int headerHeight;
    private int state = PULL_TO_REFRESH;
    /**
     * Records which header the current drag or refresh uses. It is kept after a drag so
     * isHeaderRefreshing can tell the two ends apart.
     */
    private int currentMode = MODE_PULL_DOWN;
    private boolean dragging;
    private float initialY;
    private HeaderScrollRunnable scrollRunnable;
    private ActionListener listener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        String release = context.getString(R.string.release_label);
        String refreshing = context.getString(R.string.refreshing_label);
        topHeader = new PullToRefreshHeader(context, MODE_PULL_DOWN, release, context.getString(R.string.pull_label), refreshing);
        bottomHeader = new PullToRefreshHeader(context, MODE_PULL_UP, release, context.getString(R.string.pull_up_label), refreshing);
        topHeader.reset();
        bottomHeader.reset();
        // Both headers are added now, and setContent later inserts the content at index 1, between
        // them.
        addView(topHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(bottomHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Measured with unspecified specs because no layout has happened yet. The top header's
        // height is used for both headers.
        topHeader.measure(0, 0);
        headerHeight = topHeader.getMeasuredHeight();
        // Both headers lie outside the padding until a scroll reveals one.
        setPadding(0, -headerHeight, 0, -headerHeight);
    }

    /** Puts the content between the headers. */
    protected final void setContent(View content) {
        // A height of 0 with weight 1 gives the content all the space the headers leave.
        addView(content, 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public final void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /** Negative values reveal the top header, positive ones the bottom header. */
    final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    /** Whether the top is the end refreshing. */
    public final boolean isHeaderRefreshing() {
        return state == REFRESHING && currentMode == MODE_PULL_DOWN;
    }

    /** Shows the top refreshing without telling the listener. */
    public final void showRefreshing() {
        // setRefreshing never calls the listener; only a drag released past the header height
        // does.
        setRefreshing(MODE_PULL_DOWN);
    }

    /** Ends the refreshing: both headers back to rest, scrolled out of sight. */
    public final void onRefreshComplete() {
        state = PULL_TO_REFRESH;
        topHeader.reset();
        bottomHeader.reset();
        smoothScrollTo(0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            // A new gesture starts undecided, and later moves decide through startDrag whether to
            // take it.
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(event.getY());
        }
        // Returning true takes the rest of the gesture away from the content once a pull starts.
        return dragging;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                // While refreshing, a down returns false, so this view gets no further events of
                // that gesture.
                return state != REFRESHING;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(event.getY())) {
                    pull(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A release past the header height leaves the header held open and starts the
                    // refresh. Any other release scrolls back shut.
                    if (state == RELEASE_TO_REFRESH) {
                        setRefreshing(currentMode);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        smoothScrollTo(0);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private boolean startDrag(float y) {
        float distance = y - initialY;
        // Example with a touch slop of 16 px: a finger down at y 100 and now at 120 gives a
        // distance of 20. That exceeds the slop and is positive, so a pull down starts if the
        // content is at its top. A finger at 110 starts nothing yet.
        if (state != REFRESHING && Math.abs(distance) > touchSlop) {
            if (distance > 0 && isReadyForPullDown()) {
                currentMode = MODE_PULL_DOWN;
                dragging = true;
            } else if (distance < 0 && isReadyForPullUp()) {
                currentMode = MODE_PULL_UP;
                dragging = true;
            }
        }
        return dragging;
    }

    private void pull(float y) {
        // Example in pull-down mode: down at 100, finger now at 300, gives (100 - 300) / 2 = -100,
        // bringing the top header 100 px into view. Any positive result is clamped to 0 by the
        // min.
        float distance = (initialY - y) / FRICTION;
        int scroll = Math.round(currentMode == MODE_PULL_DOWN ? Math.min(distance, 0) : Math.max(distance, 0));
        setHeaderScroll(scroll);
        PullToRefreshHeader header = currentMode == MODE_PULL_DOWN ? topHeader : bottomHeader;
        // With a header height of 80, a scroll of -100 passes it and the header shows its release
        // label. Dropping back to -79 switches the label back.
        if (state == PULL_TO_REFRESH && Math.abs(scroll) >= headerHeight) {
            state = RELEASE_TO_REFRESH;
            header.releaseToRefresh();
        } else if (state == RELEASE_TO_REFRESH && Math.abs(scroll) < headerHeight) {
            state = PULL_TO_REFRESH;
            header.pullToRefresh();
        }
    }

    private void setRefreshing(int mode) {
        state = REFRESHING;
        currentMode = mode;
        (mode == MODE_PULL_DOWN ? topHeader : bottomHeader).refreshing();
        // Holds the header fully open: -headerHeight shows the top header, headerHeight the bottom
        // one.
        smoothScrollTo(mode == MODE_PULL_DOWN ? -headerHeight : headerHeight);
    }

    private void smoothScrollTo(int y) {
        // Only one scroll animation runs at a time, so a new target stops the old one first.
        if (scrollRunnable != null) {
            scrollRunnable.stop();
        }
        if (getScrollY() != y) {
            scrollRunnable = new HeaderScrollRunnable(this, handler, getScrollY(), y);
            handler.post(scrollRunnable);
        }
    }
}
