// Stand-in for Google Analytics' logger (the analytics service is not served here): see README, "Stand-ins".
package com.google.android.gms.analytics;

/**
 * Keeps the log level asked for; the stand-in itself always logs its hits.
 */
public class Logger {

	private int logLevel;

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
}
