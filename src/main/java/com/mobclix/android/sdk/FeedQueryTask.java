/*
 * A FeedRequestTask whose URL is built on the worker thread when run starts. Calling
 * buildRequestUrl at that point means the request count and device values are read at request
 * time. The inherited run then fetches the URL and reports to the builder's handler.
 */
package com.mobclix.android.sdk;

import android.os.Bundle;
import android.os.Message;

final class FeedQueryTask extends FeedRequestTask {
	String query = "";
	AdRequestBuilder requestBuilder = null;
	
	/**
	 * Starts with an empty URL. run sets the real one before delegating.
	 */
	FeedQueryTask(AdRequestBuilder requestBuilder, String dt) {
		super("", requestBuilder.handler);
		this.requestBuilder = requestBuilder;
		query = dt;
	}
	
	public final void run() {
		try{
			// Save the new src url; make the request.
			this.setUrl(requestBuilder.buildRequestUrl(query));

			// If the view has been collected, get() returns null. The resulting exception ends in
			// the failure message below.
			if(requestBuilder.ownerRef != null && (((AdView2)requestBuilder.ownerRef.get()).observers != null)){
				for (Object observer : ((AdView2)requestBuilder.ownerRef.get()).observers) {
					requestBuilder.ownerRef.get();
				}
			}
			super.run();
		} catch (Exception e) {
			// This failure bundle carries only the type, with no errorCode.
			Bundle data = new Bundle();
			data.putString("type", "failure");
			Message webViewRequest = new Message();
			webViewRequest.setData(data);
			requestBuilder.handler.sendMessage(webViewRequest);
		}
	}
}
