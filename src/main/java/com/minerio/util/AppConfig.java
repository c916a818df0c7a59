package com.minerio.util;

/**
 * Fees of the canteen order screen, from the canteen config (RewardRequest.onSuccess).
 */
public final class AppConfig {

	public static float defaultErrandFee;
	public static int minErrandFeeHint;
	public static float extraFeeThreshold;
}
