/*
 * Shows a bundled map page centred on the configured place and passes it the device's position
 * through a JavaScript call. requestLocationUpdates asks for the permission that matches
 * highAccuracy and, once it is granted, subscribes this activity to the matching provider.
 * onRequestPermissionsResult calls it again after a grant, and onPause unsubscribes.
 */
package com.mivorio.dev60391.app151736;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The map page for the configured place, with the user's position once it is known.
 */
public final class Map12692 extends ScreenActivity implements LocationListener {
	WebView webView;
	boolean highAccuracy;
	private LocationManager locationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupScreen(R.layout.web_screen);
		hideRefreshItem();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript must be on, or the showPosition calls from onLocationChanged would not run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MapPageClient(this));
		// The place name is URI-encoded because spaces or ampersands would break the query. The
		// coordinates go in exactly as the resources hold them.
		webView.loadUrl("file:///android_asset/map.html?name=" + Uri.encode(getString(R.string.map_place))
				+ "&lat=" + getString(R.string.map_latitude) + "&lon=" + getString(R.string.map_longitude));
	}

	/** Starts location updates from the provider that fits highAccuracy, asking leave first. */
	void requestLocationUpdates() {
		String permission = highAccuracy ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION;
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			// Returns without subscribing. The grant arrives in onRequestPermissionsResult, which
			// calls this method again, and then the check passes.
			requestPermissions(new String[] { permission }, 0);
			return;
		}
		// Fine location pairs with GPS and coarse with the network provider, so the permission
		// asked for always matches the provider used.
		String provider = highAccuracy ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		// Updates come at most every 10000 ms and only after a move of at least 10 m.
		locationManager.requestLocationUpdates(provider, 10000, 10, this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A refusal, or an empty result as when the request is cancelled, leaves updates off.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			requestLocationUpdates();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		webView.loadUrl("javascript:showPosition(" + location.getLatitude() + "," + location.getLongitude() + ")");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops updates when the screen leaves the foreground, so the provider does not keep
		// running.
		locationManager.removeUpdates(this);
	}
}
