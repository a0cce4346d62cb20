// Stand-in for Google's ad request (the ads service is not served here): see README, "Stand-ins".
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for an ad; it keeps the test devices added to its builder.
 */
public class AdRequest {

	private final List<String> testDevices;

	private AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	@Override
	public String toString() {
		return "AdRequest test devices " + testDevices;
	}

	public static class Builder {

		private final List<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<String>(testDevices));
		}
	}
}
