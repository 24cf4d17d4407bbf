/*
 * Stand-in for the ActionBar widget library's bar item (see ActionBar.java).
 */
package com.markupartist.android.widget;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * An item on the bar: a tap starts its intent when it has one, else runs its menu item.
 */
public class e implements View.OnClickListener {
	final View view;
	private final Menu menu;
	private final MenuItem item;
	private Intent intent;

	e(View view, Menu menu, MenuItem item) {
		this.view = view;
		this.menu = menu;
		this.item = item;
		view.setOnClickListener(this);
	}

	/** Sets what a tap starts. */
	public void a(Intent intent) {
		this.intent = intent;
	}

	/** Enables or disables the item. */
	public void a(boolean enabled) {
		view.setEnabled(enabled);
		if (item != null)
			item.setEnabled(enabled);
	}

	@Override
	public void onClick(View v) {
		if (intent != null)
			v.getContext().startActivity(intent);
		else if (item != null)
			menu.performIdentifierAction(item.getItemId(), 0);
	}
}
