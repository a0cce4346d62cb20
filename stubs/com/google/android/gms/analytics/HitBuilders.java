// Stand-in for Google Analytics' hit builders (the analytics service is not served here): see README, "Stand-ins".
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	/**
	 * Builds the parameters of one page (app view) hit.
	 */
	public static class AppViewBuilder {

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("type", "appview");
			return hit;
		}
	}
}
