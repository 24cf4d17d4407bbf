/*
 * Stand-in for the ActionBar widget library (com.markupartist.android.widget), which no registry
 * serves: a small working bar with only the members this app calls. The single-letter names are
 * the ones the app's code uses.
 */
package com.markupartist.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;

/**
 * A bar with a home button, a title, a list of places to go, a progress indicator and the visible
 * items of its menu as buttons.
 */
public class ActionBar extends LinearLayout {

	/** Told of the position picked in the bar's list. */
	public interface OnNavigationListener {
		boolean onNavigationItemSelected(int itemPosition, long itemId);
	}

	private final Menu menu;
	private final e home;
	private final TextView title;
	private final Spinner list;
	private final ProgressBar progress;
	private final LinearLayout actions;
	private final HashMap<Integer, e> items = new HashMap<Integer, e>();
	private int selected;

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		menu = new PopupMenu(context, this).getMenu();
		Button homeButton = new Button(context);
		homeButton.setText("Home");
		homeButton.setVisibility(GONE);
		home = new e(homeButton, menu, null);
		title = new TextView(context);
		title.setTextColor(0xffffffff);
		if (context instanceof Activity)
			title.setText(((Activity) context).getTitle());
		list = new Spinner(context);
		list.setVisibility(GONE);
		progress = new ProgressBar(context);
		progress.setVisibility(GONE);
		actions = new LinearLayout(context);
		addView(homeButton);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(list, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(progress);
		addView(actions);
	}

	/** The menu whose visible items b() puts on the bar. */
	public Menu f() {
		return menu;
	}

	/** The home item. */
	public e g() {
		return home;
	}

	/** Shows the home item. */
	public void d() {
		home.view.setVisibility(VISIBLE);
	}

	/** Hides the title, for the list to take its place. */
	public void c() {
		title.setVisibility(GONE);
	}

	/** Puts the menu's visible items on the bar, each as a button. */
	public void b() {
		actions.removeAllViews();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.isVisible())
				actions.addView(getAction(item.getItemId()).view);
		}
	}

	/** Navigation mode: 1 shows the list of places. */
	public void a(int mode) {
		list.setVisibility(mode == 1 ? VISIBLE : GONE);
	}

	/** Selects a position of the list, kept until the list is filled. */
	public void b(int position) {
		selected = position;
		if (list.getAdapter() != null)
			list.setSelection(position);
	}

	/** Fills the list; picking a position tells the listener. */
	public void a(SpinnerAdapter adapter, final OnNavigationListener listener) {
		list.setAdapter(adapter);
		list.setSelection(selected);
		list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				listener.onNavigationItemSelected(position, id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void setProgressBarVisibility(int visibility) {
		progress.setVisibility(visibility);
	}

	/** The bar's item for the menu item with this id. */
	public e getAction(int itemId) {
		e action = items.get(itemId);
		if (action == null) {
			MenuItem item = menu.findItem(itemId);
			Button button = new Button(getContext());
			button.setText(item.getTitle());
			action = new e(button, menu, item);
			items.put(itemId, action);
		}
		return action;
	}
}
