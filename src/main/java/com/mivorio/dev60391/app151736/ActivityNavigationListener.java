/*
 * Turns a pick in the action bar's navigation list into a start of the matching screen. The class
 * name is the package name plus the entry at the same position in activity_classes.
 */
package com.mivorio.dev60391.app151736;

import android.content.Context;
import android.content.Intent;

import com.markupartist.android.widget.ActionBar;

/**
 * Opens the screen picked in the action bar's list, and puts the list back on this screen.
 */
final class ActivityNavigationListener implements ActionBar.OnNavigationListener {
	final Context ctx;
	final int activityIndex;
	final String packageName;
	final ActionBar actionBar;

	ActivityNavigationListener(Context ctx, int activityIndex, String packageName, ActionBar actionBar) {
		this.ctx = ctx;
		this.activityIndex = activityIndex;
		this.packageName = packageName;
		this.actionBar = actionBar;
	}

	@Override
	public final boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Picking the screen already shown starts nothing and returns false.
		if (itemPosition == activityIndex) {
			return false;
		}
		String[] activityClasses = ctx.getResources().getStringArray(R.array.activity_classes);
		Intent intent = new Intent();
		// The item's position is used directly as an index into activity_classes, so the list's
		// order must match that array's order.
		intent.setClassName(ctx, packageName + "." + activityClasses[itemPosition]);
		ctx.startActivity(intent);
		actionBar.b(activityIndex);
		return true;
	}
}
