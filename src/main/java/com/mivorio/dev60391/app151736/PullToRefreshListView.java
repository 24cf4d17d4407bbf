/*
 * Uses an EmptyViewListView inside a FrameLayout as the pull-to-refresh content, so an empty view
 * can share the frame with the list. A pull down can start only when the list is empty or its
 * first row is fully at the top. A pull up can start only when the last row is fully shown.
 */
package com.mivorio.dev60391.app151736;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down at its top and when pulled up at its end.
 */
public final class PullToRefreshListView extends PullToRefreshBase {
    private final FrameLayout frame;
    private final EmptyViewListView listView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new EmptyViewListView(this, context, null);
        frame = new FrameLayout(context);
        frame.addView(listView);
        setContent(frame);
    }

    public final ListView getListView() {
        return listView;
    }

    /** Shows the view in place of the list while the list is empty. */
    public final void setListEmptyView(View view) {
        // A view can have only one parent, and addView would throw on a view that already has one,
        // so it leaves its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.addView(view);
        listView.setEmptyViewInternal(view);
    }

    @Override
    protected final boolean isReadyForPullDown() {
        View first = listView.getChildAt(0);
        // An empty list is always ready for a pull down but never for a pull up, since that check
        // needs count > 0.
        return listView.getCount() == 0 || (listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0);
    }

    @Override
    protected final boolean isReadyForPullUp() {
        int count = listView.getCount();
        View last = listView.getChildAt(listView.getChildCount() - 1);
        return count > 0 && listView.getLastVisiblePosition() == count - 1 && last != null && last.getBottom() <= listView.getHeight();
    }
}
