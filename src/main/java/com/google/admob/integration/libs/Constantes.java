/*
 * Static constants and helpers that the other classes import statically: preference keys, marker
 * values, ad ids, logging, and the check for unconfigured resources.
 */
package com.google.admob.integration.libs;

import android.content.Context;
import android.util.Log;

public class Constantes {

	// url de l'application surle market
	public static String MARKET_APP_URL = "market://details?id=";
	// url de l'application sur le web

	public static String MARKET_WEB_APP_URL = "https://play.google.com/store/apps/details?id=";

	/**
	 * Resource value that marks an id as not configured; see isEmty.
	 */
	public static String EMPTY_DATA = "EM";

	public static String FACEBOOK = "FACEBOOK";
	public static String RATE_APP = "RATE_APP";
	public static String LIST_APP = "LIST_APP";
	public static String SHARE_APP = "SHARE_APP";
	public static String RETURN_TO_APP = "RETURN_TO_APP";
	public static String EXIT = "EXIT";

	/**
	 * Default read from preferences, meaning no second interstitial id has been stored yet.
	 */
	public static String INTER_NAME = "NOT_ID_YET";
	public static String SELECTED_INTER = "SELECTED_INTER";

	public static String IS_INTER_SHOWED = "IS_INTER_SHOWED";

	public static String clientId = "ca-app-pub-0000000000000000/0000000000";

	/**
	 * selectId picks one of these twelve entries with equal odds and appends it to clientId.
	 */
	public static String[] codes = { "0000000000", "0000000000",
			"0000000000", "0000000000", "0000000000", "0000000000",
			"0000000000", "0000000000", "0000000000", "0000000000",
			"0000000000", "0000000000" };

	/**
	 * Logs at verbose level under a single fixed tag.
	 */
	public static void log(String msg) {
		Log.v("ADMOB_LIB_INTEGRATION", msg);
	}

	// verbose logging, disabled
	public static void logx(String msg) {
	}

	public static boolean isEmty(Context context, int value, String label) {
		String valueFound = context.getResources().getString(value);

		log(label + " : value found " + valueFound);

		// Returns true only when the resource equals EMPTY_DATA exactly; any other value counts as
		// configured. The null and equals("") checks do not change this result.
		if (valueFound != null && !valueFound.equals("")
				&& valueFound.equals(Constantes.EMPTY_DATA)) {

			log(label
					+ " not configured, please provide a valid " + label
					+ ", value found " + valueFound);
			return true;
		} else {
			return false;
		}
	}

}
