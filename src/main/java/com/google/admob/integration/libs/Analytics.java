/*
 * Sends screen views to one tracking id through Google Analytics. A Tracker is created lazily on
 * first use and cached per TrackerName, and send swallows any exception, so a failing tracker
 * never reaches the caller.
 */
package com.google.admob.integration.libs;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class Analytics {

	public static enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
	}

	public static int GENERAL_TRACKER = 0;
	/**
	 * Per-instance cache, so each Analytics object keeps its own tracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	private Context context;
	private String tracker_id ;

	public Analytics(Context context, String trackingId) {
		this.context = context;
		tracker_id = trackingId;
	}

	/**
	 * synchronized, so two concurrent first sends cannot create two trackers.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (trackerId.equals(""))
			trackerId = TrackerName.APP_TRACKER;

		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			analytics.getLogger().setLogLevel(0);
			Tracker t = analytics.newTracker(tracker_id);
			// Advertising id collection is turned on for every tracker created here.
			t.enableAdvertisingIdCollection(true);
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}

	public void send(String view) {

		// Any failure, such as a tracker that could not be built, is silently dropped.
		try {
			// Get tracker.
			Tracker t = getTracker(Analytics.TrackerName.APP_TRACKER);
			// Set screen name.
			// Where view is a String representing the screen name.
			t.setScreenName(view);

			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {

		}

	}
}
