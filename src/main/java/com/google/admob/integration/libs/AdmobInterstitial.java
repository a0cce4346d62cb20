/*
 * An AdListener that owns one InterstitialAd: the constructor starts a load, the close and failure
 * callbacks request a fresh ad, and each show method displays only an ad that has already loaded.
 * Whether ads are enabled is decided from the admob_interstitial resource, not from the id passed
 * in, so both wrappers in Admob depend on that one resource. closeAds nulls the ad, which stops
 * the reload callbacks.
 */
package com.google.admob.integration.libs;

import static com.google.admob.integration.libs.Constantes.*;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.google.admob.integration.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

@SuppressLint("NewApi")
public class AdmobInterstitial extends AdListener {

	private InterstitialAd interstitial;

	private Context context;
	private boolean adsOk = false;
	private CountDownTimer timer;

	private SharedPreferences sharedPrefs;
	/**
	 * Counts calls to showInterstitialNTime, whether or not an ad was shown.
	 */
	private int showCounter = 0;

	public AdmobInterstitial(Context context, String interId,
			SharedPreferences sharedPrefs) {

		this.sharedPrefs = sharedPrefs;

		this.context = context;

		if (isEmty(context, R.string.admob_interstitial, "admob banner id"))
			adsOk = false;
		else {
			adsOk = true;

			logx("interstitial creation id " + interId);

			interstitial = new InterstitialAd(this.context);

			interstitial.setAdUnitId(interId);
			interstitial.setAdListener(this);

			interstitial.loadAd(Admob.createAdRequest(context));
		}

	}

	public void showInterstitial() {
		if (adsOk && interstitial.isLoaded())
			interstitial.show();

	}

	public void showInterstitialNTime(int every) {
		// Counter 0 is skipped, so every = 3 shows at counts 3, 6, 9 and so on. With every = 0,
		// any nonzero count throws ArithmeticException.
		if (adsOk && showCounter != 0 && (showCounter % every == 0)
				&& interstitial.isLoaded())
			interstitial.show();
		showCounter++;
	}

	public void showInterstitial(final int time) {

		// time is in seconds. onFinish restarts the timer, so it tries to show every time seconds
		// until closeAds cancels it.
		timer = new CountDownTimer(1000 * time, 1000) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				if (adsOk && interstitial != null
						&& interstitial.isLoaded())
					interstitial.show();
				timer.start();
			}
		};
		timer.start();

	}

	public void closeAds() {

		log("Closing interstial ads");
		interstitial = null;
		if (timer != null)
			timer.cancel();
	}

	@Override
	public void onAdClosed() {

		super.onAdClosed();
		// The null check keeps a closed wrapper from loading again.
		if (interstitial != null)
			interstitial.loadAd(Admob.createAdRequest(context));

	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		log("interstitial failed to load");
		// Retries right away after each failure, as long as ads are enabled and the wrapper is not
		// closed.
		if (adsOk && interstitial != null)
			interstitial.loadAd(Admob.createAdRequest(context));
	}

	@Override
	public void onAdLoaded() {

	}

}
