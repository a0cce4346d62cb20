/*
 * Covers the dialogs and intents behind exit, options, share, rate, developer page and page
 * actions. Each test gets a fresh Robolectric activity. The helpers read the latest AlertDialog,
 * click a button and then run the main looper so posted click handlers finish. nextStarted reports
 * the next started activity as its data URI for ACTION_VIEW, or as its action otherwise.
 * storeAppMissing and facebookApp shape what the package manager resolves, to reach the web
 * fallbacks and the in-app page link.
 */
package com.google.admob.integration.libs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.admob.integration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * Exit, options, share, rate, store and Facebook actions.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private static final String PACKAGE = "com.google.admob.integration";
	private static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=" + PACKAGE;

	private Admob admob;
	private Activity activity;

	@Before
	public void setUp() {
		admob = Admob.get();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowLog.clear();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null when nothing was started; the tests use this to prove that a button opened
	 * nothing.
	 */
	private String nextStarted() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null
				: intent.getAction().equals(Intent.ACTION_VIEW) ? intent.getDataString()
						: intent.getAction();
	}

	private void storeAppMissing(String webLink) {
		// With checkActivities on, Robolectric refuses intents that no activity resolves. Only the
		// web link given here can start, answered by a made-up browser. The store-app link
		// therefore fails and the code under test must fall back to the web page.
		shadowOf(activity.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)), browser);
	}

	@Test
	public void exitAsksAndOnlyYesFinishes() {
		admob.skExit(activity);
		AlertDialog dialog = dialog();
		assertEquals("Do you really want to quit?", shadowOf(dialog).getMessage());
		// Back leaves the exit dialog open, so the user must pick a button. The neutral button
		// closes it without finishing the activity.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		admob.skExit(activity);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Opens a fresh options dialog, clicks the row at click and returns the row labels as shown.
	 */
	private CharSequence[] options(int click) {
		admob.skExitWithOption(activity);
		ShadowAlertDialog dialog = shadowOf(dialog());
		dialog.clickOnItem(click);
		return dialog.getItems();
	}

	@Test
	public void optionRowsDoTheirJobs() {
		admob.skExitWithOption(activity);
		assertEquals("Options", shadowOf(dialog()).getTitle());
		// Rows come in this order: rate, other apps, page, share, return, exit. Row 0 opens the
		// store app link for this package.
		assertArrayEquals(new CharSequence[] { "Rate this app", "Our other apps",
				"Our Facebook page", "Share this app", "Return", "Exit" }, options(0));
		assertEquals("market://details?id=" + PACKAGE, nextStarted());

		options(1);
		// Row 1 opens the other-apps dialog, which becomes the latest dialog, so its title is read
		// here.
		assertEquals("Our other apps", shadowOf(dialog()).getTitle());
		options(2);
		assertEquals("https://www.facebook.com/000000000000000", nextStarted());
		options(3);
		assertEquals(Intent.ACTION_CHOOSER, nextStarted());
		options(4);
		assertFalse(dialog().isShowing());
		assertNull(nextStarted());
		assertFalse(activity.isFinishing());
		options(5);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void facebookRowOnlyWhenConfiguredAndOtherRowsCloseUp() {
		// With facebook_id set to the EM marker, the page row is dropped and later rows move up,
		// so index 2 is now share.
		admob.skExitWithOption(TestHost.answering(activity, R.string.facebook_id, "EM"));
		ShadowAlertDialog dialog = shadowOf(dialog());
		assertArrayEquals(new CharSequence[] { "Rate this app", "Our other apps",
				"Share this app", "Return", "Exit" }, dialog.getItems());
		dialog.clickOnItem(2);
		assertEquals(Intent.ACTION_CHOOSER, nextStarted());
	}

	@Test
	public void customChoiceKeepsItsOrderAndIgnoresUnknownKeys() {
		// Rows follow the order of the list passed in, and a key with no known row is skipped.
		// Clicking index 1 therefore shares rather than exits.
		admob.skExitWithOption(activity,
				Arrays.asList(Constantes.EXIT, "UNKNOWN", Constantes.SHARE_APP));
		ShadowAlertDialog dialog = shadowOf(dialog());
		assertArrayEquals(new CharSequence[] { "Exit", "Share this app" }, dialog.getItems());
		dialog.clickOnItem(1);
		assertEquals(Intent.ACTION_CHOOSER, nextStarted());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void shareOffersTheStorePageThroughAChooser() {
		admob.skShareApp(activity);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared text is the fixed lead-in followed by the web store page of this package.
		assertEquals("Try this app : " + WEB_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateClosesInterstitialsAndOnlyOkOpensTheStore() {
		// Rating first closes the interstitials, which logs two loading lines as they are rebuilt,
		// then asks before leaving.
		admob.skRateApp(activity);
		assertEquals(2, TestHost.count("Ads", " loading"));
		AlertDialog dialog = dialog();
		assertEquals("Rate this app", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("If you enjoy this app"));
		// Neutral and negative both close without starting anything; only positive opens the store
		// app link.
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		admob.skRateApp(activity);
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(nextStarted());

		admob.skRateApp(activity);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + PACKAGE, nextStarted());
	}

	@Test
	public void developerAppsOpenTheStoreSearch() {
		admob.skAllAppByUserName(activity);
		// The developer name comes from resources and appears in the query as is, spaces included.
		assertEquals("market://search?q=pub:Admob Integration Developer", nextStarted());
	}

	@Test
	public void webStorePagesOpenWhenNoStoreAppCan() {
		storeAppMissing(WEB_PAGE);
		// Share.rateApp is called directly and opens the store at once, with no confirmation
		// dialog. With the store app link unresolvable, it opens the web page.
		new Share().rateApp(activity);
		assertEquals(WEB_PAGE, nextStarted());

		// The developer fallback uses http, unlike the https product page.
		String developerPage = "http://play.google.com/store/apps/developer?id=Admob Integration Developer";
		storeAppMissing(developerPage);
		admob.skAllAppByUserName(activity);
		assertEquals(developerPage, nextStarted());
	}

	/**
	 * Installs a package under the page app's name, enabled or not, to steer the code's check for
	 * an installed and enabled app.
	 */
	private void facebookApp(boolean enabled) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.facebook.katana";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.enabled = enabled;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void facebookPageOpensInTheAppOnlyWhenItIsInstalledAndEnabled() {
		admob.skFacebookPage(activity);
		assertEquals("https://www.facebook.com/000000000000000", nextStarted());
		facebookApp(false);
		admob.skFacebookPage(activity);
		assertEquals("https://www.facebook.com/000000000000000", nextStarted());
		facebookApp(true);
		admob.skFacebookPage(activity);
		assertEquals("fb://page/000000000000000", nextStarted());
	}
}
