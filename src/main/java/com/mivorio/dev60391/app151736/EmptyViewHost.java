package com.mivorio.dev60391.app151736;

import android.view.View;

/**
 * A list whose empty view its owner hands on.
 */
interface EmptyViewHost {
    /**
     * The owner places the view in its layout first, as PullToRefreshListView does, then hands it
     * on.
     */
    void setEmptyViewInternal(View view);
}
