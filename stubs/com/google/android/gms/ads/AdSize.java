// Stand-in for Google's ad sizes (the ads service is not served here): see README, "Stand-ins".
package com.google.android.gms.ads;

/**
 * A banner size in dp; a width of -1 takes the full width, a height of -2 is chosen by the ad.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50, "BANNER");
	public static final AdSize SMART_BANNER = new AdSize(-1, -2, "SMART_BANNER");

	final int width;
	final int height;
	private final String name;

	private AdSize(int width, int height, String name) {
		this.width = width;
		this.height = height;
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
