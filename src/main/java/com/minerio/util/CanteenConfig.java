package com.minerio.util;

import org.json.JSONArray;

/**
 * The canteen config: fees, limits, the canteen menu and the share text. validateCanteen asks
 * the server for it and RewardRequest.onSuccess fills it in.
 */
public final class CanteenConfig {

	public static boolean valid;
	public static JSONArray canteens;
	public static float baseFee;
	public static float defaultFee;
	public static int minimumFee;
	public static float priceLimit;
	public static float priceThreshold;
	public static int maxCount;
	public static String shareTitle = "";
	public static String shareDescription = "";
	public static String adLogoUrl = "";

	public static boolean getValid() {
		return valid;
	}

	public static void validateCanteen() {
		RewardRequest.get(String.format("http://discovery.app.example/minerio/canteen_config?foxeaid=%s", LoginCache.getAccountId()),
				new RewardRequest());
	}
}
