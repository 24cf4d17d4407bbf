/*
 * Stand-in for the AdMob SDK (com.google.ads), an ad service that is not rebuilt here. There is
 * no ad network, so every request answers, once the view is on screen, that no ad came.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private b listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the listener. */
	public void a(b listener) {
		this.listener = listener;
	}

	/** Asks for an ad; the answer is that none came. */
	public void a(c request) {
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.b();
			}
		});
	}
}
