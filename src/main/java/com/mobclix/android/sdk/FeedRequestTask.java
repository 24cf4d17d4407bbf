/*
 * Fetches one URL over HTTP and reports the outcome to a Handler. The message's data bundle has
 * type "success" plus the "response" text, or type "failure" plus an "errorCode". An empty URL or
 * any thrown error gives -503. A 251 status without a body gives the number from the suballocation
 * header, and an interrupt noticed after reading gives -999998. Extending TimerTask lets the task
 * be scheduled with a Timer or run directly on a Thread.
 */
package com.mobclix.android.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

class FeedRequestTask extends TimerTask implements Runnable {
	private String url = "";
	private Handler handler = null;
	
	FeedRequestTask(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}
	
	public void run() {
        String response = "";
        BufferedReader in = null;
        // This default code is reported for any rejected status other than a 251 that carries a
        // parsable header.
        int code = -503;
        // Runs even when the URL turns out to be empty.
        DeviceContext.instance.prepareForRequest();

		// Don't send a request without a url.
		if(this.url.equals("")) {
			notifyFailure(-503);
			return;
		}

        try {
			// Grab the response.
	        HttpResponse httpResponse = new HttpRequestSender(url).execute();
	        HttpEntity entity = httpResponse.getEntity();
	        int statusCode = httpResponse.getStatusLine().getStatusCode();
	        // Status 200 or 251 with a body goes on to be read, so a 251 with a body counts as
	        // success. For a 251 without a body, a header value of "3" is reported as code 3. A
	        // missing header or a non-numeric value throws, and the catch then reports -503.
	        if ((statusCode != HttpStatus.SC_OK && statusCode != 251) || entity == null) {
				switch(statusCode) {
					case 251:
						String suballocation = httpResponse.getFirstHeader("X-Mobclix-Suballocation").getValue();
						if(suballocation != null) {
							code = Integer.parseInt(suballocation);
						}
						break;
					default:
						break;
				}
	            notifyFailure(code);
				return;
	        }
            in = new BufferedReader(new InputStreamReader(entity.getContent()),8000);
            String line = in.readLine();
            while (line != null) {
                response += line;
                line = in.readLine();
            }
            entity.consumeContent();
			// Thread.interrupted also clears the flag. An interrupt arriving after this check
			// still lets the success message go out.
			if (Thread.interrupted()) {
				notifyFailure(-999998);
				return;
			}
		    // An empty body sends no message at all, so the handler hears neither success nor
		    // failure.
		    if (!response.equals("")) {
				Message feedReceived = new Message();
				Bundle data = new Bundle();
				data.putString("type", "success");
				data.putString("response", response);
				feedReceived.setData(data);
				handler.sendMessage(feedReceived);
		    }
        } catch (Throwable t) {
        	// If there is an exception just fail
        	notifyFailure(-503);
        } finally {
		    try {
		        if (in != null) {
		        	in.close();
		    	}
		    } catch(Exception e) {
		    }
        }
	}
	
	final void setUrl(String newUrl) {
		this.url = newUrl;
	}

	private void notifyFailure(int errorCode) {
		Message feedFailed = new Message();
		Bundle data = new Bundle();
		data.putString("type", "failure");
		data.putInt("errorCode", errorCode);
		feedFailed.setData(data);
		handler.sendMessage(feedFailed);
	}
}
