// Stand-in for Google Analytics' logger (the analytics service is not served here): see README, "Stand-ins".
package com.google.android.gms.analytics;

/**
 * The stand-in always logs its hits, so the level asked for changes nothing.
 */
public class Logger {

	public void setLogLevel(int logLevel) {
	}
}
