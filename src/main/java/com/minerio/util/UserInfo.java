package com.minerio.util;

/**
 * The logged-in user as the canteen order screen reads it; LoginCache holds the values.
 */
public final class UserInfo {

	public static String getUserId() {
		return LoginCache.getAccountId();
	}

	public static String getName() {
		return LoginCache.getUserId();
	}

	public static String getPhone() {
		return LoginCache.getPhone();
	}

	public static String getLocation() {
		return LoginCache.getLocation();
	}

	public static void saveLocation(String location) {
		LoginCache.saveLocation(location);
	}
}
