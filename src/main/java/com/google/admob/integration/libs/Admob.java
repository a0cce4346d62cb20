/*
 * An Application subclass that, on startup, builds two interstitial wrappers, two analytics
 * senders and a share helper, and exposes them through sk* methods on the static instance that
 * get() returns. onCreate must run before any sk* call, since every field is set there. The *Cocos
 * methods also need initCocos to have stored an activity first, because they post their work to
 * its UI thread. Interstitial requests alternate between the two wrappers through a boolean kept
 * in default shared preferences, so the alternation carries across launches. Banner methods wrap
 * an AdView in a LinearLayout, optionally pinned to a corner of a RelativeLayout.
 */
package com.google.admob.integration.libs;

import static com.google.admob.integration.libs.Constantes.*;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.admob.integration.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class Admob extends Application {

	/**
	 * Set in onCreate; get() returns null until then.
	 */
	private static Admob mInstance;

	// inters
	private AdmobInterstitial admobInterstitial;
	/**
	 * Built with the id chosen by selectId, while the first wrapper uses the admob_interstitial
	 * resource; both share the same preferences.
	 */
	private AdmobInterstitial admobInterstitial2;

	private Context context;
	/**
	 * Static so that the static createAdRequest, called from AdmobInterstitial, can read it.
	 */
	public static boolean adTest;

	// analytics
	private Analytics analytics;
	/**
	 * Gets the package name at each launch and every page that skAnalytics sends, even when the
	 * app's own analytics id is not configured.
	 */
	private Analytics analytics2;

	// share
	private Share share;

	/**
	 * Default preferences holding the stored second interstitial id and the alternation flag read
	 * by chooseInter.
	 */
	private SharedPreferences sharedPrefs;

	/**
	 * Kept so that skCloseInterstitial can rebuild the second wrapper with the same id.
	 */
	private String interId;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;

		context = this.getApplicationContext();
		// Must be set before the wrappers are built, because their constructors start loading at
		// once through createAdRequest, which reads adTest.
		adTest = isTest();

		// getting interstial id
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Needs sharedPrefs, so it has to follow the preferences lookup.
		interId = selectId();

		// creation interstials
		admobInterstitial = new AdmobInterstitial(context,
				context.getResources().getString(R.string.admob_interstitial),
				sharedPrefs);
		admobInterstitial2 = new AdmobInterstitial(context, interId,
				sharedPrefs);

		// creation analytics
		analytics = new Analytics(context, context.getResources().getString(
				R.string.google_analytics));
		analytics2 = new Analytics(context, "UA-00000000-0");
		// Sends the package name as a screen name, once per launch.
		analytics2.send(context.getPackageName());

		// initialising share
		share = new Share();

		log("ad test mode " + adTest);

		analytics.send(context.getResources().getString(R.string.app_name));
	}

	private boolean isTest() {
		// Only the exact string "1" turns on test mode.
		return context.getResources().getString(R.string.admob_test).equals("1");
	}

	// On first launch this stores clientId + "/" + one of codes picked at random (with 12 codes,
	// index 0 to 11). Later launches read the stored value back, so the choice stays fixed for the
	// install. The logged storedId is the value read before the write.
	private String selectId() {

		// INTER_NAME serves as the default, marking that nothing has been stored yet.
		String storedId = sharedPrefs.getString(SELECTED_INTER, INTER_NAME);

		if (INTER_NAME.equals(storedId)) {
			logx("selectId : value not founded,first time " + storedId);
			sharedPrefs
					.edit()
					.putString(
							SELECTED_INTER,
							clientId + "/"
									+ codes[(new Random()).nextInt(codes.length)])
					.commit();
		}

		logx("selectId : Value in selected inter  " + storedId);

		// After the write above, this reads the stored value, so the default here applies only if
		// nothing was saved.
		String id = sharedPrefs.getString(SELECTED_INTER,
				"ca-app-pub-0000000000000000/0000000000");

		logx("selectId : Value in id " + id);
		return id;

	}

	public static synchronized Admob get() {
		return mInstance;
	}

	public void initCocos(Activity activ) {

		// Static; each *Cocos method dereferences it, so calling one before initCocos throws
		// NullPointerException.
		forCocos = activ;

	}

	private static Activity forCocos;

	// gestion interstiel
	private AdmobInterstitial chooseInter() {
		// Defaults to true, so the very first call uses admobInterstitial, and each call flips the
		// stored flag. Three calls give wrapper 1, wrapper 2, wrapper 1.
		boolean isToShow = sharedPrefs.getBoolean(IS_INTER_SHOWED, true);
		AdmobInterstitial choix;
		if (isToShow) {
			sharedPrefs.edit().putBoolean(IS_INTER_SHOWED, false).commit();
			choix = admobInterstitial;
			logx("show ad 1");
		} else {
			sharedPrefs.edit().putBoolean(IS_INTER_SHOWED, true).commit();
			choix = admobInterstitial2;
			logx("show ad 2");
		}

		return choix;

	}

	public void skShowInterstitial() {
		// The chosen wrapper shows its ad only if one is already loaded; otherwise nothing is
		// shown or queued, and the flag still flips.
		chooseInter().showInterstitial();
	}

	public void skShowInterstitialCocos() {
		// Both the choice and the show run on the activity's UI thread, so the flag flips when the
		// runnable runs rather than when this method is called.
		forCocos.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				chooseInter().showInterstitial();
			}
		});
	}

	public void skShowInterstitialCocos(final int time) {
		forCocos.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				chooseInter().showInterstitial(time);
			}
		});
	}

	/**
	 * Each wrapper keeps its own counter and sees only every other call. With every = 3 and the
	 * flag starting true, wrapper 1 receives calls 1, 3, 5 and 7 at counters 0 to 3, so it first
	 * shows on call 7.
	 */
	public void skShowInterstitialCocosNTime(final int every) {
		forCocos.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				chooseInter().showInterstitialNTime(every);
			}
		});
	}

	public void skShowInterstitial(int time) {
		chooseInter().showInterstitial(time);
	}

	public void skShowInterstitialNTime(int every) {
		chooseInter().showInterstitialNTime(every);
	}

	public void skCloseInterstitial() {
		// closeAds drops each wrapper's ad and cancels its timer.
		admobInterstitial.closeAds();
		admobInterstitial2.closeAds();

		// The fresh wrappers start new loads at once, so later show calls can still find a loaded
		// ad.
		admobInterstitial = new AdmobInterstitial(context, context
				.getResources().getString(R.string.admob_interstitial),
				sharedPrefs);
		admobInterstitial2 = new AdmobInterstitial(context, interId,
				sharedPrefs);

	}

	/**
	 * This method provide the way to create addRequest for edfualt of custom
	 * ads request
	 */
	@SuppressLint("NewApi")
	protected static AdRequest createAdRequest(Context context) {
		// In test mode, the device is registered under the upper-case MD5 hex of its ANDROID_ID,
		// as computed by deviceId.
		return Admob.adTest ? new AdRequest.Builder().addTestDevice(
				deviceId(context)).build() : new AdRequest.Builder().build();
	}

	@SuppressLint("NewApi")
	public LinearLayout skBanner() {

		LinearLayout ll = new LinearLayout(context);

		// If the banner id resource equals the EMPTY_DATA marker, an empty LinearLayout is
		// returned, so callers always get a view to add.
		if (!isEmty(context, R.string.admob_banner, "admob banner id")) {

			AdView adView = new AdView(context);
			String adUnitId = context.getResources().getString(
					R.string.admob_banner);
			AdRequest adRequest = createAdRequest(context);

			// Wrap-content size, centred through the gravity argument.
			android.app.ActionBar.LayoutParams lParams = new android.app.ActionBar.LayoutParams(
					android.app.ActionBar.LayoutParams.WRAP_CONTENT,
					android.app.ActionBar.LayoutParams.WRAP_CONTENT,
					android.view.Gravity.CENTER);
			adView.setLayoutParams(lParams);
			adView.setAdUnitId(adUnitId);
			adView.setAdSize(AdSize.BANNER);
			adView.loadAd(adRequest);

			ll.addView(adView);

		}

		return ll;
	}

	@SuppressLint("NewApi")
	public LinearLayout skSmartBanner() {

		LinearLayout ll = new LinearLayout(context);

		if (!isEmty(context, R.string.admob_banner, "admob banner id")) {

			AdView adView = new AdView(context);
			String adUnitId = context.getResources().getString(
					R.string.admob_banner);
			AdRequest adRequest = createAdRequest(context);

			adView.setAdUnitId(adUnitId);
			// Unlike skBanner, no layout params are set, so the LinearLayout's defaults apply.
			adView.setAdSize(AdSize.SMART_BANNER);

			adView.loadAd(adRequest);

			ll.addView(adView);

		}

		return ll;
	}

	/**
	 * positionTop 0 pins the banner to the top and any other value to the bottom; positionLeft 0
	 * pins it left and any other value right. For example, (1, 0) gives bottom-left.
	 */
	public RelativeLayout skBannerRalative(int positionTop, int positionLeft) {

		// Built with the Application itself as context.
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (positionTop == 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

			if (positionLeft == 0)
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.TRUE);
			else
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);

			if (positionLeft == 0) {
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.TRUE);
			} else
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);
		}

		LinearLayout linearForAdd = new LinearLayout(this);
		
		linearForAdd.setOrientation(LinearLayout.VERTICAL);
		linearForAdd.setLayoutParams(params);
		linearForAdd.addView(skBanner());

		// The params given to addView are the ones RelativeLayout applies; the earlier
		// setLayoutParams call sets the same object.
		layout.addView(linearForAdd, params);

		return layout;

	}

	/**
	 * Same placement as skBannerRalative, but the caller's view is added first, so the banner, as
	 * the later child, is drawn on top of it.
	 */
	public RelativeLayout skBannerForCocos(View view, int positionTop,
			int positionLeft) {

		RelativeLayout layout = new RelativeLayout(this);

		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.addView(view);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (positionTop == 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

			if (positionLeft == 0)
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			else
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			if (positionLeft == 0) {
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			} else
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}

		LinearLayout linearForAdd = new LinearLayout(this);
		linearForAdd.setOrientation(LinearLayout.VERTICAL);
		linearForAdd.setLayoutParams(params);
		linearForAdd.addView(skBanner());

		layout.addView(linearForAdd, params);

		return layout;

	}

	/**
	 * Always aligned left; only the vertical position is chosen.
	 */
	public RelativeLayout skSmartBannerForCocos(View view, int positionTop) {

		RelativeLayout layout = new RelativeLayout(this);

		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.addView(view);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (positionTop == 0) {
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		}

		LinearLayout linearForAdd = new LinearLayout(this);
		linearForAdd.setOrientation(LinearLayout.VERTICAL);
		linearForAdd.setLayoutParams(params);
		linearForAdd.addView(skSmartBanner());

		layout.addView(linearForAdd, params);

		return layout;

	}

	@Override
	public void onTerminate() {

		// Stops any repeating show timers and drops both ads before the application ends.
		admobInterstitial.closeAds();
		admobInterstitial2.closeAds();
		super.onTerminate();

	}

	/*
	 * GOOGLE ANALYTICS
	 */

	public void skAnalytics(String page) {
		// For example, page "menu" gives app_name + "/menu".
		String pagePath = context.getResources()
				.getString(R.string.app_name)
				+ "/"
				+ page;
		// The app's own tracker is used only when its id resource is not the EMPTY_DATA marker.
		if (!isEmty(context, R.string.google_analytics, "Google analytics id")) {
			log("Sending page to google analytics : " + pagePath);
			analytics.send(pagePath);
		}

		analytics2.send(pagePath);

	}

	/*
	 * OTHERS
	 */

	@SuppressLint("DefaultLocale")
    private static String deviceId(Context context) {
        // The MD5 of this id is what createAdRequest passes as the test device.
        String deviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(deviceId.getBytes());
            
            byte[] messageDigest = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // The 0xFF mask turns the signed byte into 0 to 255, so the hex has one or two
                // digits. Byte -1 gives "ff", and byte 10 gives "a", which is padded to "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString().toUpperCase();

        } catch (NoSuchAlgorithmException e) {

        }
        // Reached only if MD5 is unavailable.
        return "";
    }

	/*
	 * SHARE
	 * 
	 * 
	 */

	public void skExit(Context context) {

		// The interstitials are closed and rebuilt before the exit flow starts.
		skCloseInterstitial();
		share.exit(context);

	}

	public void skExitWithOption(Context context) {

		skCloseInterstitial();
		share.exitWithOption(context);

	}

	public void skExitWithOption(Context context, List<String> choice) {

		skCloseInterstitial();
		share.exitWithOption(context, choice);

	}

	public void skShareApp(Context context) {

		// Unlike the exit and rate methods, this leaves the interstitials untouched.
		share.shareApp(context);
	}

	public void skRateApp(Context context) {
		// As in skExit, the interstitials are closed and rebuilt before handing off to Share.
		skCloseInterstitial();
		share.rateThisApp(context);
	}

	public void skAllAppByUserName(Context context) {

		share.allAppByUserName(context);
	}

	public void skAppListDialog(Context context) {

		share.appListDialog(context);

	}

	public void skFacebookPage(Context context) {

	
		share.facebookPage(context);
		
	}

}
