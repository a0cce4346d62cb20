// Stand-in for Google's ad listener (the ads service is not served here): see README, "Stand-ins".
package com.google.android.gms.ads;

/**
 * Told by InterstitialAd when its ad is loaded or closed.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
