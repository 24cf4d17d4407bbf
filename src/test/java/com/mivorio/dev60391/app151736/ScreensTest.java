/*
 * Robolectric tests that open each screen activity, drive its bar, web view, contact rows, dialogs
 * and banner with clicks and WebViewClient callbacks, and check the intents, toasts, clipboard
 * contents and visibility that follow. Small static helpers carry the shared steps: open starts an
 * activity and drains the main looper, bar and refreshButton reach into the action bar's children
 * by fixed position, and started takes the next intent the screen launched. onlyInstalledApps and
 * install make intent resolution behave as on a device, so the tests can reach the branches where
 * no app answers. TwitterTest reuses open, idle and refreshButton.
 */
package com.mivorio.dev60391.app151736;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Takes the activity through create, start and resume, then idles the main looper so that work
	 * posted during setup has run before any assertion looks at the views.
	 */
	static <T extends ScreenActivity> T open(Class<T> type) {
		T screen = Robolectric.setupActivity(type);
		idle();
		return screen;
	}

	/**
	 * Runs the tasks on the main looper that are due now; delayed tasks stay queued, which is why
	 * the banner tests advance the clock with idleFor instead.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The bar's children: home, title, list, progress, items. */
	static View bar(ScreenActivity screen, int child) {
		// The indexes follow the order in which the bar adds its children. Index 4 is the layout
		// that holds the menu's visible items as buttons, so its child count is the number of bar
		// buttons.
		return ((ViewGroup) screen.findViewById(R.id.actionbar)).getChildAt(child);
	}

	static View refreshButton(ScreenActivity screen) {
		// Returns the first button in the items layout, which is Refresh on screens that have it;
		// on the Map and Pdf screens that layout is empty, so this returns null.
		return ((ViewGroup) bar(screen, 4)).getChildAt(0);
	}

	static Intent started(ScreenActivity screen) {
		// Each call removes the intent from the shadow's queue, so a second call returns null
		// unless another start happened; the tests use this to prove that a tap started nothing.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Lets startActivity fail for intents that no installed app takes, as on a device. */
	static void onlyInstalledApps() {
		// With checking on, startActivity throws ActivityNotFoundException for any intent that no
		// registered resolve info matches, which drives the screens' no-app branches.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/**
	 * Registers an activity that answers exactly this action and data, so that under
	 * onlyInstalledApps only that one intent resolves; the package and class names only need to be
	 * present.
	 */
	static void install(String action, String uri) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "app.viewer";
		info.activityInfo.name = "app.viewer.Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action, Uri.parse(uri)), info);
	}

	@Test
	public void launcherOpensWithItsBarAndBanner() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent must name Website70309, which makes it the first screen.
		assertEquals(Website70309.class.getName(), launch.getComponent().getClassName());

		Website70309 screen = open(Website70309.class);
		assertEquals(View.VISIBLE, bar(screen, 0).getVisibility());
		// The title (child 1) is hidden so the spinner (child 2) can take its place, while the
		// home button (child 0) is shown.
		assertEquals(View.GONE, bar(screen, 1).getVisibility());
		Spinner list = (Spinner) bar(screen, 2);
		// The list holds six places, and each screen selects its own entry in it, which matches
		// the activity title.
		assertEquals(6, list.getCount());
		assertEquals("Website", list.getSelectedItem().toString());
		assertEquals("Refresh", ((TextView) refreshButton(screen)).getText().toString());
		assertEquals("Website", screen.getTitle().toString());

		// The banner sits below the content; with no ad network, the AdMob view hides and the
		// fallback shows, a tap on it opening the app builder's site.
		ViewGroup root = (ViewGroup) screen.findViewById(R.id.screen);
		// The banner is the last child of the screen root, so it sits after the content.
		View banner = root.getChildAt(root.getChildCount() - 1);
		assertEquals(View.GONE, banner.findViewById(R.id.adView).getVisibility());
		View fallback = banner.findViewById(R.id.mivorio_ad);
		assertEquals(View.VISIBLE, fallback.getVisibility());
		fallback.performClick();
		Intent site = started(screen);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.appbuilder.example", site.getDataString());
	}

	@Test
	public void pickingATitleOpensThatScreenAndHomeOpensTheFirst() {
		Contact2397 screen = open(Contact2397.class);
		Spinner list = (Spinner) bar(screen, 2);
		// The Contact screen is at position 2 of the list.
		assertEquals(2, list.getSelectedItemPosition());

		// Selecting position 5 fires the item-selected listener once the looper idles. The screen
		// then starts Twitter8683 and puts the selection back to its own position 2.
		list.setSelection(5);
		idle();
		assertEquals(Twitter8683.class.getName(), started(screen).getComponent().getClassName());
		assertEquals(2, list.getSelectedItemPosition());
		// The pick started exactly one intent.
		assertNull(started(screen));

		// The home button opens the first screen with FLAG_ACTIVITY_CLEAR_TOP, so if Website70309
		// is already in the task, the activities above it are closed.
		bar(screen, 0).performClick();
		Intent home = started(screen);
		assertEquals(Website70309.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void websiteLoadsRoutesLinksAndReloads() {
		Website70309 screen = open(Website70309.class);
		ShadowWebView web = shadowOf(screen.webView);
		// On create, the web view loads the configured start address.
		assertEquals("http://www.example.com/", web.getLastLoadedUrl());

		// While a page is loading, Refresh is disabled and the progress indicator (child 3) shows;
		// onPageFinished reverses both.
		web.getWebViewClient().onPageStarted(screen.webView, "http://www.example.com/", null);
		assertFalse(refreshButton(screen).isEnabled());
		assertEquals(View.VISIBLE, bar(screen, 3).getVisibility());
		web.getWebViewClient().onPageFinished(screen.webView, "http://www.example.com/");
		assertTrue(refreshButton(screen).isEnabled());
		assertEquals(View.GONE, bar(screen, 3).getVisibility());

		refreshButton(screen).performClick();
		assertEquals(1, web.getReloadInvocations());

		// A tel: link becomes an ACTION_DIAL intent instead of a page load. A geo: link, and an
		// http link while openExternally is set, go out to another app with the url unchanged as
		// the intent's data.
		web.getWebViewClient().shouldOverrideUrlLoading(screen.webView, "tel:+15550100");
		assertEquals(Intent.ACTION_DIAL, started(screen).getAction());
		web.getWebViewClient().shouldOverrideUrlLoading(screen.webView, "geo:0,0?q=Springfield");
		assertEquals("geo:0,0?q=Springfield", started(screen).getDataString());
		web.getWebViewClient().shouldOverrideUrlLoading(screen.webView, "http://other.example/");
		assertEquals("http://other.example/", started(screen).getDataString());

		// Without openExternally, a web link stays in the view.
		screen.openExternally = false;
		web.getWebViewClient().shouldOverrideUrlLoading(screen.webView, "http://other.example/page");
		assertNull(started(screen));
		assertEquals("http://other.example/page", web.getLastLoadedUrl());
	}

	@Test
	public void webLinkWithNoBrowserLoadsInTheView() {
		Website70309 screen = open(Website70309.class);
		onlyInstalledApps();
		// With no app to take the link, startActivity throws, and the client falls back to loading
		// the link in its own view.
		shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, "http://other.example/");
		assertEquals("http://other.example/", shadowOf(screen.webView).getLastLoadedUrl());
	}

	@Test
	public void customPageLoadsItsAssetAndRoutesItsLinks() {
		Custompage47845 screen = open(Custompage47845.class);
		ShadowWebView web = shadowOf(screen.webView);
		// The custom page is a bundled asset, loaded by its file URL.
		assertEquals("file:///android_asset/custompage.html", web.getLastLoadedUrl());

		web.getWebViewClient().onPageFinished(screen.webView, web.getLastLoadedUrl());
		assertTrue(refreshButton(screen).isEnabled());
		refreshButton(screen).performClick();
		assertEquals(1, web.getReloadInvocations());

		// A mailto link goes out as ACTION_VIEW, while a link to another asset stays inside the
		// view and starts nothing.
		web.getWebViewClient().shouldOverrideUrlLoading(screen.webView, "mailto:info@example.com");
		assertEquals(Intent.ACTION_VIEW, started(screen).getAction());
		web.getWebViewClient().shouldOverrideUrlLoading(screen.webView, "file:///android_asset/other.html");
		assertNull(started(screen));
		assertEquals("file:///android_asset/other.html", web.getLastLoadedUrl());
	}

	private static View row(Contact2397 screen, int index) {
		return ((ViewGroup) screen.findViewById(R.id.contact_rows)).getChildAt(index);
	}

	@Test
	public void contactRowsStartTheirIntents() {
		Contact2397 screen = open(Contact2397.class);
		ViewGroup rows = (ViewGroup) screen.findViewById(R.id.contact_rows);
		// There are seven rows; the taps below cover indexes 1 to 6.
		assertEquals(7, rows.getChildCount());

		row(screen, 1).performClick();
		Intent dial = started(screen);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+15550100", dial.getDataString());
		row(screen, 2).performClick();
		Intent mail = started(screen);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:info@example.com", mail.getDataString());
		row(screen, 3).performClick();
		assertEquals("http://www.example.com/", started(screen).getDataString());
		row(screen, 4).performClick();
		assertEquals("http://www.example.com/menu", started(screen).getDataString());
		row(screen, 5).performClick();
		// The map row builds a geo query from the address, with the place name in parentheses, all
		// URL-encoded, so each space becomes %20 and the comma becomes %2C.
		assertEquals("geo:0,0?q=1%20Main%20Street%2C%20Springfield(Example%20Cafe)", started(screen).getDataString());

		// The last row copies its text to the clipboard and shows a toast instead of starting an
		// activity.
		row(screen, 6).performClick();
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Open daily from 8 to 18.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied to the clipboard.", ShadowToast.getTextOfLatestToast());
		assertNull(started(screen));

		screen.findViewById(R.id.contact_share).performClick();
		// Share goes through a chooser. The wrapped intent carries the contact text, which
		// includes the phone number, and it has no subject extra.
		Intent chooser = started(screen);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("+15550100"));
		assertFalse(share.hasExtra(Intent.EXTRA_SUBJECT));

		// Removing a row and then pressing Refresh rebuilds the rows from scratch, so the count
		// goes back to seven rather than staying at six.
		rows.removeViewAt(0);
		refreshButton(screen).performClick();
		assertEquals(7, rows.getChildCount());
	}

	@Test
	public void contactTapsWithNoAppEndInAToast() {
		Contact2397 screen = open(Contact2397.class);
		onlyInstalledApps();
		// Each kind of tap has its own no-app toast: the dial row, the web-link row and the map
		// row.
		row(screen, 1).performClick();
		assertEquals("No application was found for this.", ShadowToast.getTextOfLatestToast());
		row(screen, 4).performClick();
		assertEquals("No application could be found to open the url.", ShadowToast.getTextOfLatestToast());
		row(screen, 5).performClick();
		assertEquals("No application was found to open the map location.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mapPageGetsTheUsersPositionUntilPaused() {
		// Granting fine location first lets the map ask for GPS updates without showing a
		// permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// buildActivity with setup keeps the controller, so the test can drive pause later.
		ActivityController<Map12692> controller = Robolectric.buildActivity(Map12692.class).setup();
		Map12692 screen = controller.get();
		ShadowWebView web = shadowOf(screen.webView);
		// The map page is an asset URL that carries the place name and its coordinates as query
		// parameters.
		assertTrue(web.getLastLoadedUrl().startsWith("file:///android_asset/map.html?name=Example%20Cafe&lat=52.3702"));
		assertEquals(0, ((ViewGroup) bar(screen, 4)).getChildCount());

		// Location updates start only once the page has finished loading, with exactly one GPS
		// request.
		web.getWebViewClient().onPageFinished(screen.webView, web.getLastLoadedUrl());
		assertTrue(screen.highAccuracy);
		LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		assertEquals(1, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(52.5);
		fix.setLongitude(4.75);
		// Each fix reaches the page as a javascript: URL that calls showPosition; for example,
		// latitude 52.5 and longitude 4.75 give showPosition(52.5,4.75).
		shadowOf(locations).simulateLocation(fix);
		idle();
		assertEquals("javascript:showPosition(52.5,4.75)", web.getLastLoadedUrl());

		// Pausing removes the listener, so no GPS request is left.
		controller.pause();
		assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void mapAsksForLocationLeaveFirst() {
		Map12692 screen = open(Map12692.class);
		// When the permission has not been granted, a finished page asks for fine location and
		// does not register a listener yet.
		shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, "file:///android_asset/map.html");
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
		LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void pdfOpensInAReaderOrOffersOne() {
		Pdf1796 screen = open(Pdf1796.class);
		assertEquals(0, ((ViewGroup) bar(screen, 4)).getChildCount());
		screen.findViewById(R.id.pdf_open).performClick();
		Intent view = started(screen);
		// The reader intent sets both the data and the PDF MIME type.
		assertEquals("application/pdf", view.getType());
		assertEquals("http://www.example.com/menu.pdf", view.getDataString());

		// With no reader installed but the store page resolvable, the tap shows a dialog, and its
		// positive button opens the store page.
		onlyInstalledApps();
		install(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.adobe.reader");
		screen.findViewById(R.id.pdf_open).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("https://play.google.com/store/apps/details?id=com.adobe.reader", started(screen).getDataString());

		screen.findViewById(R.id.pdf_open).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the dialog and starts nothing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(started(screen));
	}

	@Test
	public void storeLinkWithNoAppAtAllEndsInAToast() {
		Pdf1796 screen = open(Pdf1796.class);
		onlyInstalledApps();
		screen.findViewById(R.id.pdf_open).performClick();
		// When even the store page can't be resolved, the positive button ends in the generic
		// no-app toast instead of a crash.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("No application was found for this.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bannerSlidesOutOnASmallScreen() {
		Contact2397 screen = open(Contact2397.class);
		ViewGroup root = (ViewGroup) screen.findViewById(R.id.screen);
		View banner = root.getChildAt(root.getChildCount() - 1);
		// On the default screen, the banner is still shown after 19 seconds and gone by 21, so a
		// delayed task due between those two times hides it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
		assertEquals(View.VISIBLE, banner.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, banner.getVisibility());
	}

	/**
	 * The h640dp qualifier gives a screen tall enough that the banner is still shown after 30
	 * seconds.
	 */
	@Test
	@Config(qualifiers = "h640dp")
	public void bannerStaysOnALargeScreen() {
		Contact2397 screen = open(Contact2397.class);
		ViewGroup root = (ViewGroup) screen.findViewById(R.id.screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(View.VISIBLE, root.getChildAt(root.getChildCount() - 1).getVisibility());
	}
}
