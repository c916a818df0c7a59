/*
 * Sends one-shot GET or POST requests with xUtils. Each request gets a new client with a 30000 ms
 * connection timeout and no retries, and the result goes to a ResponseCallback. As a callback
 * itself, it parses a configuration JSON response into static fields of CanteenConfig and
 * AppConfig. It also starts loading the ad logo, whose bitmap BitmapLoadListener stores.
 */
package com.minerio.util;

import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

public class RewardRequest implements ResponseCallback {

	RewardRequest() {
	}

	public static void get(String url, ResponseCallback callback) {
		CommonUtil.logError(url);
		final HttpUtils client = new HttpUtils(30000);
		client.configRequestRetryCount(0);

		client.send(HttpRequest.HttpMethod.GET, url, new GetResponseHandler(callback, client, url));
	}

	public static void post(String url, ResponseCallback callback) {
		CommonUtil.logError(url);
		final HttpUtils client = new HttpUtils(30000);
		client.configRequestRetryCount(0);

		client.send(HttpRequest.HttpMethod.POST, url, new PostResponseHandler(callback, client, url));
	}

	public static void fetch(String url, ResponseCallback callback) {
		get(url, callback);
	}

	public static void submit(String url, ResponseCallback callback) {
		post(url, callback);
	}

	@Override
	public final void onFailure() { //食堂饱和度请求失败
		CanteenConfig.valid = false;
	}

	@Override
	public final void onSuccess(String response) {
		try {
			final JSONObject json = new JSONObject(response);
			CanteenConfig.baseFee = (float) json.getDouble("base_reward");
			CanteenConfig.defaultFee = AppConfig.defaultErrandFee = CanteenConfig.minimumFee = AppConfig.minErrandFeeHint = json.getInt("base_canteen_reward");
			CanteenConfig.canteens = json.getJSONArray("res_array");
			// valid is true only when res_array has at least one element.
			if (CanteenConfig.canteens != null && CanteenConfig.canteens.length() > 0) {
				CanteenConfig.valid = true;
			} else {
				CanteenConfig.valid = false;
			}
			CanteenConfig.maxCount = json.getInt("claimed_threshold");
			CanteenConfig.priceLimit = CanteenConfig.priceThreshold = AppConfig.extraFeeThreshold = (float) json.getDouble("sufficient");
			CanteenConfig.shareTitle = json.getString("ad_title");
			CanteenConfig.shareDescription = json.getString("ad_desc");
			CanteenConfig.adLogoUrl = json.getString("ad_logo_url");
			// Skips the logo load for an empty or one-character URL.
			if(CanteenConfig.adLogoUrl.length() > 1){
			    ImageLoader.getInstance().loadImage(CanteenConfig.adLogoUrl, new BitmapLoadListener(this));
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			// Fields assigned before the failing key keep their new values; only canteens and
			// valid are reset.
			CanteenConfig.canteens = null;
			CanteenConfig.valid = false;
		}
	}

}
