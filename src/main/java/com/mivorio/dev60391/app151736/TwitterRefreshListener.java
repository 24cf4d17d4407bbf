/*
 * Refresh handler that reloads the newest tweets when the list's header is refreshing and loads
 * older tweets otherwise.
 */
package com.mivorio.dev60391.app151736;

final class TwitterRefreshListener
implements ActionListener
{
    final Twitter8683 twitter;

    TwitterRefreshListener(Twitter8683 twitter8683)
    {
        twitter = twitter8683;
    }

    @Override
    public final void onRefresh()
    {
        // The choice rests on the header's refreshing state alone.
        if (twitter.refreshListView.isHeaderRefreshing())
        {
            twitter.refreshTweets();
            return;
        } else
        {
            twitter.loadOlderTweets();
            return;
        }
    }
}
