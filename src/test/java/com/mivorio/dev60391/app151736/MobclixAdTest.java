/*
 * Checks that a failed banner ad request shows the app's own fallback banner. A loopback server
 * answers /ads with 404 and records the raw query. The test enables useMobclix by reflection,
 * opens the contact screen and waits for the fallback. It then checks the query's fixed parameters
 * and that tapping the fallback opens the site.
 */
package com.mivorio.dev60391.app151736;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobclixAdTest {
	@Test
	public void failedAdRequestShowsTheFallbackThatOpensTheBuildersSite() throws Exception {
		final AtomicReference<String> query = new AtomicReference<String>();
		// Port 0 lets the system pick a free port, which is read back for the mobclix.adServer
		// property.
		HttpServer adServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		adServer.createContext("/ads", exchange -> {
			query.set(exchange.getRequestURI().getRawQuery());
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		adServer.start();
		System.setProperty("mobclix.adServer", "http://127.0.0.1:" + adServer.getAddress().getPort() + "/ads");
		Field useMobclix = AdHelper.class.getDeclaredField("useMobclix");
		useMobclix.setAccessible(true);
		useMobclix.set(null, true);
		try {
			Contact2397 screen = ScreensTest.open(Contact2397.class);
			ViewGroup root = (ViewGroup) screen.findViewById(R.id.screen);
			// The banner is the root's last child because setupScreen adds it after the layout.
			final View banner = root.getChildAt(root.getChildCount() - 1);
			TwitterTest.waitFor(() -> banner.findViewById(R.id.mivorio_ad).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, banner.findViewById(R.id.adView).getVisibility());
			assertTrue(query.get(), query.get().startsWith("p=android&i=com.mivorio.dev60391.app151736&s=320x50&rt=android&rtv=35&av=1.0&v="));
			assertTrue(query.get(), query.get().contains("&o=0&ap=0&l="));

			banner.findViewById(R.id.mivorio_ad).performClick();
			assertEquals("http://www.appbuilder.example", ScreensTest.started(screen).getDataString());
		} finally {
			// useMobclix is static, so it is reset even when the test fails, keeping it out of
			// other tests.
			useMobclix.set(null, false);
			adServer.stop(0);
		}
	}
}
