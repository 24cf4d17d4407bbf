/*
 * Finds where the running activity sits in a resource array of class names, looks up its title in
 * a parallel array, and sets up the action bar for that activity. setupActionBar inflates the
 * bar's menu, connects a home button, and fills a dropdown with every activity title. The index
 * from getActivityIndex is passed to ActivityNavigationListener together with the bar, so it must
 * not be negative.
 */
package com.mivorio.dev60391.app151736;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuInflater;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

import junit.framework.Assert;

final class ActivityHelper {
	static int getActivityIndex(Context ctx) {
		String[] activityClasses = ctx.getResources().getStringArray(R.array.activity_classes);
		String currentName = ctx.getClass().getName();
		
		// The array holds class names relative to the package, so the package name and a dot are
		// put in front of each entry. For example, package com.x and entry Home match the class
		// com.x.Home.
		String packageName = ctx.getPackageName() + ".";
				
		int length = activityClasses.length;
		for(int i = 0; i < length; i++) {
			if(currentName.equals(packageName + activityClasses[i])) {
				return i;
			}
		}
		
		// The class is not listed, so -1 is returned, and the assertion in setupActionBar rejects
		// that value.
		return -1;
	}

	static String getActivityTitle(Context ctx, int index) {
		String[] activityTitles = ctx.getResources().getStringArray(R.array.activity_titles);
		// An index outside the array, including -1, gives an empty title instead of an exception.
		if(activityTitles == null || index < 0 || index >= activityTitles.length) {
			return "";
		}
		
		return activityTitles[index];
	}

	static void setupActionBar(final Context ctx, final int activityIndex, final Intent homeIntent) {
		// Only an Activity has a view tree and a menu inflater, so any other context is left
		// untouched.
		if(ctx instanceof Activity) {
			final Activity act = (Activity) ctx;
			final ActionBar actionBar = (ActionBar) act.findViewById(R.id.actionbar);
			
			if(actionBar != null) {
				// Inflate the actionbar menu
				final MenuInflater inflater = act.getMenuInflater();
				inflater.inflate(R.menu.actionbar, actionBar.f());
				
				// Setup the home button
				final com.markupartist.android.widget.e home = actionBar.g();
				if(home != null) {
					home.a(homeIntent);
					actionBar.d();
				}
				else {
					Toast.makeText(ctx, "No home icon for this activity.", Toast.LENGTH_SHORT).show();
				}
				
				actionBar.c();
				
				actionBar.b();
				
				final String packageName = ctx.getPackageName();
				// The index comes from activity_classes and is used here as a position among the
				// activity_titles entries.
				Assert.assertTrue(activityIndex >= 0);
				actionBar.a(1);
				actionBar.b(activityIndex);
				
				// List of all activities for navigation
				final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ctx, R.array.activity_titles,
						R.layout.actionbar_list_mode_title);
				adapter.setDropDownViewResource(R.layout.actionbar_list_dropdown_item);
				// The titles come from activity_titles while the index comes from
				// activity_classes, so both arrays must list the activities in the same order.
				actionBar.a(adapter, new ActivityNavigationListener(ctx, activityIndex, packageName, actionBar));
			}
		}
	}
}
