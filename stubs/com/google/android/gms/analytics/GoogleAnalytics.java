// Stand-in for Google Analytics (the analytics service is not served here): see README, "Stand-ins".
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Hands out trackers, one per call to newTracker.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private final Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
