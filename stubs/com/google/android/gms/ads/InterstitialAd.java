// Stand-in for Google's interstitial ad (the ads service is not served here): see README, "Stand-ins".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad. loadAd loads a blank ad at once; show logs it and closes it at once, as if the
 * user closed it, so the ad is no longer loaded.
 */
public class InterstitialAd {

	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "interstitial " + adUnitId + " loading, " + request);
		loaded = true;
		if (listener != null)
			listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("Ads", "interstitial " + adUnitId + " shown");
		loaded = false;
		if (listener != null)
			listener.onAdClosed();
	}
}
