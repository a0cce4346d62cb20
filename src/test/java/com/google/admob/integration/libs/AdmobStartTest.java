/*
 * Checks the application object Robolectric builds from the manifest. It must be the Admob
 * singleton, and its onCreate must store an interstitial id in the default preferences. It also
 * starts loading both interstitials and sends an app view to both trackers. The second test turns
 * on test mode and checks the device id that the ad request registers. Results are read from
 * ShadowLog through TestHost.
 */
package com.google.admob.integration.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The host creates Admob from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobStartTest {

	@Test
	public void hostCreatesAdmobWhichStoresItsSecondIdAndStartsAdsAndTracking() {
		Admob admob = (Admob) RuntimeEnvironment.getApplication();
		assertSame(admob, Admob.get());
		assertEquals(false, Admob.adTest);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(admob);
		String stored = prefs.getString(Constantes.SELECTED_INTER, null);
		// The stored value must be clientId, a slash, then one of Constantes.codes; passing it as
		// the message prints it when the check fails.
		String prefix = Constantes.clientId + "/";
		assertTrue(stored, stored.startsWith(prefix)
				&& Arrays.asList(Constantes.codes).contains(stored.substring(prefix.length())));

		// Launch loads the fixed first unit and the stored second unit; one tracker reports the
		// app label and the other the package name.
		assertTrue(TestHost.has("Ads", "interstitial ca-app-pub-0000000000000000/2000000000 loading"));
		assertTrue(TestHost.has("Ads", "interstitial " + stored + " loading"));
		assertTrue(TestHost.has("Analytics", "tracker UA-00000000-1 appview Admob Integration"));
		assertTrue(TestHost.has("Analytics", "tracker UA-00000000-0 appview com.google.admob.integration"));

		// a later launch reuses the stored id
		prefs.edit().putString(Constantes.SELECTED_INTER, prefix + "1234567890").commit();
		ShadowLog.clear();
		admob.onCreate();
		assertEquals(prefix + "1234567890", prefs.getString(Constantes.SELECTED_INTER, null));
		assertTrue(TestHost.has("Ads", "interstitial " + prefix + "1234567890 loading"));
	}

	@Test
	public void testModeRegistersTheUpperCaseMd5OfAndroidIdAsTestDevice() {
		Admob admob = (Admob) RuntimeEnvironment.getApplication();
		Settings.Secure.putString(admob.getContentResolver(), Settings.Secure.ANDROID_ID, "a");
		// adTest is static and outlives the test, so it is reset at the end. skCloseInterstitial
		// is called because closing rebuilds the interstitials and so builds a fresh ad request.
		Admob.adTest = true;
		admob.skCloseInterstitial();
		// MD5("a") = 0cc175b9c0f1b6a831c399e269772661: the leading zero is kept
		assertTrue(TestHost.has("Ads", "test devices [0CC175B9C0F1B6A831C399E269772661]"));
		Admob.adTest = false;
	}
}
