/*
 * Drives the interstitial entry points of the shared Admob and reads the "Ads" log to tell which
 * of two units was shown. The first unit is the fixed id in FIRST. The second is the one stored
 * under SELECTED_INTER at start-up, so shown() turns the log into a string such as "1212". Timed
 * shows are checked by advancing the main looper's clock with idle(). The Cocos variants run only
 * after initCocos hands them an activity.
 */
package com.google.admob.integration.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Interstitials on demand, timed, every N calls, and closing.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

	private static final String FIRST = "interstitial ca-app-pub-0000000000000000/2000000000 shown";

	private Admob admob;
	private SharedPreferences prefs;
	private String second;

	@Before
	public void setUp() {
		admob = Admob.get();
		prefs = PreferenceManager.getDefaultSharedPreferences(admob);
		// Built before the log is cleared, from the id stored at application start, so it matches
		// the second unit's shown line.
		second = "interstitial " + prefs.getString(Constantes.SELECTED_INTER, null) + " shown";
		ShadowLog.clear();
	}

	private String shown() {
		StringBuilder order = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
			if (item.msg.endsWith(" shown"))
				order.append(item.msg.equals(FIRST) ? '1' : item.msg.equals(second) ? '2' : '?');
		return order.toString();
	}

	private void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void onDemandCallsAlternateAndPersistTheFlag() {
		admob.skShowInterstitial();
		// The persisted flag IS_INTER_SHOWED is false after the first call and true after the
		// second; it picks which unit shows next.
		assertFalse(prefs.getBoolean(Constantes.IS_INTER_SHOWED, true));
		admob.skShowInterstitial();
		assertTrue(prefs.getBoolean(Constantes.IS_INTER_SHOWED, false));
		admob.skShowInterstitial();
		admob.skShowInterstitial();
		assertEquals("1212", shown());

		// The Cocos calls continue the same alternation from the stored flag, so two more calls
		// add 12 rather than 11.
		admob.initCocos(Robolectric.buildActivity(Activity.class).setup().get());
		admob.skShowInterstitialCocos();
		admob.skShowInterstitialCocos();
		assertEquals("121212", shown());
	}

	@Test
	public void timedShowsRepeatEveryPeriodUntilClosed() {
		// A period of 2 means 2000 ms. Nothing is shown at 1999 ms, the first show comes at 2000
		// ms, and one more follows per further 2000 ms, giving three by 6000 ms.
		admob.skShowInterstitial(2);
		idle(1999);
		assertEquals("", shown());
		idle(1);
		assertEquals("1", shown());
		idle(2000);
		idle(2000);
		assertEquals("111", shown());

		// Closing stops the repeats, so ten more seconds add nothing; onTerminate does the same
		// for the Cocos timer started below.
		admob.skCloseInterstitial();
		idle(10000);
		assertEquals("111", shown());

		admob.initCocos(Robolectric.buildActivity(Activity.class).setup().get());
		admob.skShowInterstitialCocos(2);
		idle(4000);
		assertEquals("11122", shown());
		admob.onTerminate();
		idle(10000);
		assertEquals("11122", shown());
	}

	@Test
	public void everyNCallsEachInstanceCountsItsOwnCallsAndNeverShowsOnTheFirst() {
		// With N of 3, six calls show nothing and the seventh shows the first unit. A single Cocos
		// call afterwards shows the second unit.
		admob.skShowInterstitialNTime(3);
		// nothing is shown, yet the alternation moves on
		assertFalse(prefs.getBoolean(Constantes.IS_INTER_SHOWED, true));
		for (int call = 2; call <= 6; call++)
			admob.skShowInterstitialNTime(3);
		assertEquals("", shown());
		admob.skShowInterstitialNTime(3);
		assertEquals("1", shown());
		admob.initCocos(Robolectric.buildActivity(Activity.class).setup().get());
		admob.skShowInterstitialCocosNTime(3);
		assertEquals("12", shown());
	}

	@Test
	public void closingRebuildsLoadingInterstitialsSoLaterShowsWork() {
		admob.skCloseInterstitial();
		// Closing logs one loading line per unit, two in all, because both interstitials are
		// rebuilt and load again.
		assertEquals(2, TestHost.count("Ads", " loading"));
		admob.skShowInterstitial();
		admob.skShowInterstitial();
		assertEquals("12", shown());
	}

	@Test
	public void noReloadAfterClosing() {
		// A separately built AdmobInterstitial logs one loading line on creation. After closeAds,
		// neither the closed nor the load-failed callback loads it again, so the count stays at
		// one.
		AdmobInterstitial inter = new AdmobInterstitial(admob, "ca-app-pub-0000000000000000/3", prefs);
		inter.closeAds();
		inter.onAdClosed();
		inter.onAdFailedToLoad(0);
		assertEquals(1, TestHost.count("Ads", " loading"));
	}
}
