/*
 * Stand-in for the Mobclix SDK's request sender (see AdView2.java): a GET through HttpClient.
 */
package com.mobclix.android.sdk;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

final class HttpRequestSender {
	// Plain http only: HttpClient's SSL classes clash with the old org.apache.http.conn.ssl ones
	// that Android itself carries.
	private static final CloseableHttpClient client = HttpClients.custom()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.build();
	private final String url;

	HttpRequestSender(String url) {
		this.url = url;
	}

	HttpResponse execute() throws IOException {
		return client.execute(new HttpGet(url));
	}
}
