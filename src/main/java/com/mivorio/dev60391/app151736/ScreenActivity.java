package com.mivorio.dev60391.app151736;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.markupartist.android.widget.ActionBar;
import com.markupartist.android.widget.e;

/**
 * What the six screens share: the layout with its action bar, and the banner below the content.
 */
abstract class ScreenActivity extends Activity {
	ActionBar actionBar;

	/**
	 * Shows the layout, whose root has the id screen, wires its action bar and adds the banner.
	 */
	final void setupScreen(int layoutId) {
		setContentView(layoutId);
		// The same index picks the title and the entry marked in the navigation list.
		int index = ActivityHelper.getActivityIndex(this);
		setTitle(ActivityHelper.getActivityTitle(this, index));
		// The first entry of activity_classes is the launcher screen.
		Intent homeIntent = new Intent().setClassName(this, getPackageName() + "." + getResources().getStringArray(R.array.activity_classes)[0]);
		// CLEAR_TOP closes the screens above the launcher screen when it is already in the task,
		// rather than stacking them.
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ActivityHelper.setupActionBar(this, index, homeIntent);
		actionBar = (ActionBar) findViewById(R.id.actionbar);

		// Added last, so the banner sits after the content in the root; tests find it as the last
		// child.
		View adView = AdHelper.createAdView(getLayoutInflater());
		((ViewGroup) findViewById(R.id.screen)).addView(adView);
		if (AdHelper.isSmallScreen(this)) {
			AdHelper.slideOutAfterDelay(adView, AdHelper.getAdTimeout());
		}
	}

	/** Gives the bar's refresh item its listener and returns the item. */
	final e setRefreshListener(MenuItem.OnMenuItemClickListener listener) {
		// The bar must have an item with id refresh; findItem gives null otherwise, and this line
		// would throw.
		actionBar.f().findItem(R.id.refresh).setOnMenuItemClickListener(listener);
		return actionBar.getAction(R.id.refresh);
	}

	final void hideRefreshItem() {
		actionBar.f().findItem(R.id.refresh).setVisible(false);
		actionBar.b();
	}

	/** Shows the bar's progress indicator. */
	final void showActionBar() {
		actionBar.setProgressBarVisibility(View.VISIBLE);
	}

	/** Hides the bar's progress indicator. */
	final void hideActionBar() {
		actionBar.setProgressBarVisibility(View.GONE);
	}
}
