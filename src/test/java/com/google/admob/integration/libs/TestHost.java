package com.google.admob.integration.libs;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads what the stand-ins logged, and hands the library a context with one setting changed.
 */
final class TestHost {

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

	/** A context whose resources answer value for the string id, and as usual otherwise. */
	static Context answering(Context base, final int id, final String value) {
		final Resources real = base.getResources();
		final Resources changed = new Resources(real.getAssets(), real.getDisplayMetrics(),
				real.getConfiguration()) {
			@Override
			public String getString(int asked) {
				return asked == id ? value : super.getString(asked);
			}
		};
		return new ContextWrapper(base) {
			@Override
			public Resources getResources() {
				return changed;
			}
		};
	}
}
