/*
 * Stand-in for the Mobclix SDK's device facts (see AdView2.java), read from the device. The ad
 * server's address is the setting mobclix.adServer, which tests and runs point at this machine.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

final class DeviceContext {
	static DeviceContext instance;
	private final Context context;

	DeviceContext(Context context) {
		this.context = context;
	}

	static DeviceContext getInstance() {
		return instance;
	}

	static String getSdkVersion() {
		return "stand-in";
	}

	/** No ad type may be shown before the app's permission here. */
	static boolean isApAllowed(String adType) {
		return false;
	}

	String getAdServer() {
		return System.getProperty("mobclix.adServer", "");
	}

	String getApplicationId() {
		return context.getPackageName();
	}

	String getApplicationVersion() throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	String getRuntime() {
		return "android";
	}

	String getRuntimeVersion() {
		return Integer.toString(Build.VERSION.SDK_INT);
	}

	String getConnectionType() {
		return "unknown";
	}

	String getDeviceId() {
		return getAndroidId();
	}

	String getAndroidId() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	String getDeviceModel() {
		return Build.MODEL;
	}

	String getHardwareModel() {
		return Build.DEVICE;
	}

	String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	String getUserAgent() {
		return System.getProperty("http.agent", "");
	}

	boolean hasJailbreakStatus() {
		return false;
	}

	boolean isJailbroken() {
		return false;
	}

	/** Location is not asked for: "null", as the request expects of a missing value. */
	String getLatLon() {
		return "null";
	}

	String getLocale() {
		return Locale.getDefault().toString();
	}

	String getMcc() {
		String operator = networkOperator();
		return operator.length() < 3 ? "null" : operator.substring(0, 3);
	}

	String getMnc() {
		String operator = networkOperator();
		return operator.length() < 4 ? "null" : operator.substring(3);
	}

	String getFbParam() {
		return null;
	}

	/** Every value is read when asked for, so nothing is kept to refresh before a request. */
	void prepareForRequest() {
	}

	private String networkOperator() {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephony == null ? null : telephony.getNetworkOperator();
		return operator == null ? "" : operator;
	}
}
