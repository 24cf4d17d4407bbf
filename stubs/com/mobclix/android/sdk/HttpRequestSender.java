/*
 * Stand-in for the Mobclix SDK's request sender (see AdView2.java): a GET through HttpClient.
 */
package com.mobclix.android.sdk;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

final class HttpRequestSender {
	private static final CloseableHttpClient client = HttpClients.createDefault();
	private final String url;

	HttpRequestSender(String url) {
		this.url = url;
	}

	HttpResponse execute() throws IOException {
		return client.execute(new HttpGet(url));
	}
}
