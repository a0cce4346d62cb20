// Stand-in for Google Analytics' tracker (the analytics service is not served here): see README, "Stand-ins".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Sends each hit to the log, with the tracker id and the screen name set last.
 */
public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	// The stand-in collects no advertising id.
	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Analytics", "tracker " + trackingId + " " + hit.get("type") + " " + screenName);
	}
}
