/*
 * Loads two smiley tables from JSON asset files into public static maps. loadSmileys reads
 * smiley_des.txt and maps each smileyString to its fileName in smileyMap. loadEmoMap reads
 * emomap.txt and maps the other way, from fileName to smileyString, in emoMap. Both read the whole
 * file with its lines joined without separators and expect a top-level object holding a smileyList
 * array. Errors are only logged, leaving whatever entries were added before the error.
 */
package com.minerio.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SmileyLoader {
	/**
	 * LinkedHashMap keeps entries in file order; nothing clears the map before loading, so
	 * repeated loads overwrite matching keys and keep the rest.
	 */
	public static Map smileyMap = new LinkedHashMap();
	public static Map emoMap = new LinkedHashMap();

	/**
	 * 1.load smiley_des.txt from assets
	 * 2.invoke parseSmileys
	 * @param context
	 */
	public static void loadSmileys(Context context) {
		try (final InputStream input = context.getAssets().open("smiley_des.txt");
			 final BufferedReader in = new BufferedReader(new InputStreamReader(input))) {
			final StringBuilder sb = new StringBuilder();
			String s;
			while ((s = in.readLine()) != null) {
				sb.append(s);
			}
			parseSmileys(sb.toString());
		} catch (final IOException e) {
			Log.e("error", e.getMessage());
		}
	}
	
	/**
	 * Fills smileyMap with smileyString to fileName entries from the "smileyList" array.
	 * @param jsonStr
	 */
	private static void parseSmileys(String jsonStr) {
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			//	获得jsonArray数组
			JSONArray contacts = jsonObj.getJSONArray("smileyList");
			// 不为空
			if (contacts != null && contacts.length() != 0) {
				for (int i = 0; i < contacts.length(); i++) {
					// optString returns an empty string for a missing field, so an entry without
					// one is still stored, under an empty key or value.
					JSONObject obj = contacts.getJSONObject(i);
					// 将obj的两字段加入到Map中
					smileyMap.put(obj.optString("smileyString") ,obj.optString("fileName"));
				}
			}
		} catch (JSONException e) {
			// A malformed entry ends the loop here; entries added before it stay in the map.
			Log.e("error", e.getMessage());
		}
	}
	
	
	
	
	
	/**
	 * load emomap.txt from assets
	 * @param context
	 */
	public static void loadEmoMap(Context context) {
		try (final InputStream input = context.getAssets().open("emomap.txt");
			 final BufferedReader in = new BufferedReader(new InputStreamReader(input))) {
			final StringBuilder sb = new StringBuilder();
			String s;
			while ((s = in.readLine()) != null) {
				sb.append(s);
			}
			parseEmoMap(sb.toString());
		} catch (final IOException e) {
			Log.e("error", e.getMessage());
		}
	}
	
	private static void parseEmoMap(String jsonStr) {
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			//	获得jsonArray数组
			JSONArray contacts = jsonObj.getJSONArray("smileyList");
			// 不为空
			if (contacts != null && contacts.length() != 0) {
				for (int i = 0; i < contacts.length(); i++) {
					JSONObject obj = contacts.getJSONObject(i);
					// 将obj的两字段加入到Map中
					emoMap.put(obj.optString("fileName") ,obj.optString("smileyString"));
				}
			}
		} catch (JSONException e) {
			Log.e("error", e.getMessage());
		}
	}
}
