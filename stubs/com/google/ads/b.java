/*
 * Stand-in for the AdMob SDK's ad listener (see AdView.java).
 */
package com.google.ads;

public interface b {
	/** An ad came. */
	void a();

	/** No ad came. */
	void b();

	/** The ad shows full screen. */
	void c();

	/** The full-screen ad is closed. */
	void d();

	/** A tap on the ad leaves the app. */
	void e();
}
