/*
 * Exercises the banner builders, placed banners, page tracking and Constantes.isEmty against the
 * shared Admob instance. Each builder returns a layout holding an AdView whose loadAd logs its
 * unit id and size under "Ads", so tests check both the view tree and the log. setUp clears the
 * log, so has() only sees lines written by the current test.
 */
package com.google.admob.integration.libs;

import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.admob.integration.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Banners, placed banners and page tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAnalyticsTest {

	private Admob admob;

	@Before
	public void setUp() {
		admob = Admob.get();
		ShadowLog.clear();
	}

	@Test
	public void bannersHoldALoadedAdViewForTheBannerId() {
		LinearLayout banner = admob.skBanner();
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertTrue(TestHost.has("Ads", "banner ca-app-pub-0000000000000000/1000000000 BANNER loaded"));

		assertTrue(admob.skSmartBanner().getChildAt(0) instanceof AdView);
		assertTrue(TestHost.has("Ads", "banner ca-app-pub-0000000000000000/1000000000 SMART_BANNER loaded"));
	}

	/**
	 * Checks one placed banner. The RelativeLayout must fill its parent, and its child at index
	 * must be a vertical LinearLayout wrapping another LinearLayout whose first child is the
	 * AdView. Of the four parent-alignment rules only vertical and horizontal may be TRUE. For
	 * skBannerRalative(0, 1) that means top and right are TRUE while bottom and left stay 0.
	 */
	private static void assertPlaced(RelativeLayout layout, int index, int vertical, int horizontal) {
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);
		// index + 1 children means the banner wrapper is the last child: one child for a plain
		// placed banner, two when a game view precedes it.
		assertEquals(index + 1, layout.getChildCount());
		LinearLayout wrapper = (LinearLayout) layout.getChildAt(index);
		assertEquals(LinearLayout.VERTICAL, wrapper.getOrientation());
		assertTrue(((LinearLayout) wrapper.getChildAt(0)).getChildAt(0) instanceof AdView);
		int[] rules = ((RelativeLayout.LayoutParams) wrapper.getLayoutParams()).getRules();
		for (int verb : new int[] { ALIGN_PARENT_TOP, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT,
				ALIGN_PARENT_RIGHT })
			assertEquals(verb == vertical || verb == horizontal ? RelativeLayout.TRUE : 0, rules[verb]);
	}

	@Test
	public void placedBannersAlignAsAsked() {
		// The first argument picks top (0) or bottom (1), the second left (0) or right (1).
		assertPlaced(admob.skBannerRalative(0, 0), 0, ALIGN_PARENT_TOP, ALIGN_PARENT_LEFT);
		assertPlaced(admob.skBannerRalative(0, 1), 0, ALIGN_PARENT_TOP, ALIGN_PARENT_RIGHT);
		assertPlaced(admob.skBannerRalative(1, 0), 0, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT);
		assertPlaced(admob.skBannerRalative(1, 1), 0, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT);

		View game = new View(admob);
		// The game view stays at index 0 and the banner wrapper is added after it, so the banner
		// is drawn over the game.
		RelativeLayout cocos = admob.skBannerForCocos(game, 1, 1);
		assertSame(game, cocos.getChildAt(0));
		assertPlaced(cocos, 1, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT);
		assertPlaced(admob.skBannerForCocos(new View(admob), 0, 0), 1, ALIGN_PARENT_TOP,
				ALIGN_PARENT_LEFT);

		// Smart banners take only the vertical side; both calls here align left whichever side is
		// asked.
		assertPlaced(admob.skSmartBannerForCocos(new View(admob), 0), 1, ALIGN_PARENT_TOP,
				ALIGN_PARENT_LEFT);
		assertPlaced(admob.skSmartBannerForCocos(new View(admob), 1), 1, ALIGN_PARENT_BOTTOM,
				ALIGN_PARENT_LEFT);
		assertTrue(TestHost.has("Ads", "SMART_BANNER loaded"));
	}

	@Test
	public void pagesGoToBothTrackers() {
		admob.skAnalytics("menu");
		assertTrue(TestHost.has("Analytics", "tracker UA-00000000-1 appview Admob Integration/menu"));
		assertTrue(TestHost.has("Analytics", "tracker UA-00000000-0 appview Admob Integration/menu"));
	}

	/**
	 * Runs isEmty on a context whose admob_banner string is replaced by value, so each case
	 * changes only that one resource.
	 */
	private boolean bannerEmpty(String value) {
		return Constantes.isEmty(TestHost.answering(admob, R.string.admob_banner, value),
				R.string.admob_banner, "admob banner id");
	}

	@Test
	public void onlyEmCountsAsNotConfigured() {
		// Only the exact marker EM counts as unset and logs the not-configured line. An empty
		// string and lower-case em pass as configured ids.
		assertTrue(bannerEmpty("EM"));
		assertTrue(TestHost.has("ADMOB_LIB_INTEGRATION", "admob banner id not configured"));
		assertFalse(bannerEmpty(""));
		assertFalse(bannerEmpty("em"));
		assertFalse(bannerEmpty("ca-app-pub-0000000000000000/1000000000"));
	}
}
