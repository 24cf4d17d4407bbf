/*
 * Menu item handler that shows the list's refreshing state, if the list exists, and then asks
 * Twitter8683 to refresh its tweets.
 */
package com.mivorio.dev60391.app151736;

import android.view.MenuItem;

final class MenuItemClickListener
implements android.view.MenuItem.OnMenuItemClickListener
{
    final Twitter8683 twitter;

    MenuItemClickListener(Twitter8683 twitter8683)
    {
        twitter = twitter8683;
    }

    public final boolean onMenuItemClick(MenuItem menuitem)
    {
        if (twitter.refreshListView != null)
        {
            twitter.refreshListView.showRefreshing();
        }
        twitter.refreshTweets();
        // Returning true marks the click as handled.
        return true;
    }
}
