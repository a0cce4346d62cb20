package com.google.admob.integration.libs;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads what the stand-ins logged.
 */
final class Logs {

	static boolean has(String tag, String part) {
		return count(tag, part) > 0;
	}

	static int count(String tag, String part) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(part))
				n++;
		return n;
	}
}
