package com.mivorio.dev60391.app151736;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import twitterserver.TwitterServer;

/**
 * Starts the app as Android does, under Robolectric, with the Twitter stand-in server up:
 * the launcher screen, or the one named by -Dscreen=. Writes a PNG of the window under target/.
 * The plain test run leaves it out: mvn test -Dtest=AppRun [-Dscreen=Twitter8683]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		TwitterServer server = new TwitterServer(0, 150, 15 * 60);
		// Set before any activity is built, so twitter4j sends its calls to this server.
		System.setProperty("twitter4j.restBaseURL", server.baseUrl());
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String screen = System.getProperty("screen");
		if (screen != null) {
			intent.setClassName(app, app.getPackageName() + "." + screen);
		}
		// The launcher screen's class unless -Dscreen= names another.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs the activity through create, start, resume and visible.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Time for the screen's loads and images to arrive.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		View window = activity.getWindow().getDecorView();
		// The size comes from the laid-out window; a zero width or height makes createBitmap
		// throw.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		File file = new File("target/" + type.getSimpleName() + ".png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen " + type.getSimpleName() + " drawn to " + file);
		server.stop();
	}
}
