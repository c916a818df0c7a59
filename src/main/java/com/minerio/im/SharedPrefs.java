/*
 * Static helpers that read and write one private SharedPreferences file. All methods use the same
 * file name. A missing key reads as "", 0 or false, and each write uses commit(), which saves
 * before it returns.
 */
package com.minerio.im;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {
	private static String prefsName = "";

	public static String getString2(Context context, String key) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	/**
	 * Despite its name, defValue is the value stored. It is unboxed, so null throws.
	 */
	public static void saveBoolean(Context context, String key,
			Boolean defValue) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// The boolean result of commit() is dropped, so a failed write goes unnoticed.
		prefs.edit().putBoolean(key, defValue.booleanValue()).commit();
	}

	public static void saveString(Context context, String key, String defValue) {
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		prefs.edit().putString(key, defValue).commit();
	}

	public static int getInt2(Context context, String key) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getInt(key, 0);
	}

	public static boolean getBoolean2(Context context, String key) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getBoolean(key, false);
	}
}
