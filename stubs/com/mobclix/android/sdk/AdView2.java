/*
 * Stand-in for the Mobclix SDK's ad view, an ad service that is not rebuilt here: it asks its ad
 * server (DeviceContext.getAdServer()) for an ad through the SDK's own AdRequestBuilder and shows
 * the answer, or tells its listeners that none came.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class AdView2 extends TextView {
	final String cacheKey = "adview" + System.identityHashCode(this);
	final ArrayList<AdListener> listeners = new ArrayList<AdListener>();
	final ArrayList<Object> observers = new ArrayList<Object>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if ("success".equals(msg.getData().getString("type"))) {
				setText(msg.getData().getString("response"));
			} else {
				for (AdListener listener : listeners)
					if (listener instanceof z)
						((z) listener).a();
			}
		}
	};

	public AdView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (DeviceContext.instance == null)
			DeviceContext.instance = new DeviceContext(context.getApplicationContext());
	}

	String getAdSize() {
		return "320x50";
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		new AdRequestBuilder(this).startRequest("");
	}
}
