/*
 * ListView subclass that routes empty-view handling through its owning PullToRefreshListView.
 * Public setEmptyView calls go to the owner's setListEmptyView, while setEmptyViewInternal reaches
 * ListView's own implementation, so the owner decides which view the list finally uses.
 */
package com.mivorio.dev60391.app151736;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class EmptyViewListView
        extends ListView
        implements EmptyViewHost {
    final PullToRefreshListView pullToRefreshListView;

    public EmptyViewListView(PullToRefreshListView pulltorefreshlistview, Context context, AttributeSet attributeset) {
        super(context, attributeset);
        pullToRefreshListView = pulltorefreshlistview;
    }

    /**
     * Redirected rather than applied, so callers cannot set the empty view directly on the list.
     */
    public final void setEmptyView(View view) {
        pullToRefreshListView.setListEmptyView(view);
    }

    @Override
    public final void setEmptyViewInternal(View view) {
        super.setEmptyView(view);
    }

    /**
     * Widened to public because View's version is protected, letting other classes read the
     * context menu info.
     */
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }
}
