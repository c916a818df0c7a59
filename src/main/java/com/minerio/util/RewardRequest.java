package com.minerio.util;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardRequest implements ResponseCallback {

	RewardRequest() {
	}

	public static void get(String url, ResponseCallback callback) {
		CommonUtil.logError(url);
		final com.a.a.a_2 client = new com.a.a.a_2(30000);
		client.a(0);

		client.a(com.a.a.c.b.d.GET, url, new GetResponseHandler(callback, client, url));
	}

	public static void post(String url, ResponseCallback callback) {
		CommonUtil.logError(url);
		final com.a.a.a_2 client = new com.a.a.a_2(30000);
		client.a(0);

		client.a(com.a.a.c.b.d.POST, url, new PostResponseHandler(callback, client, url));
	}

	@Override
	public final void onFailure() { //食堂饱和度请求失败
		CanteenConfig.valid = false;
	}

	@Override
	public final void onSuccess(String response) {
		try {
			final JSONObject json = new JSONObject(response);
			CanteenConfig.baseReward = (float) json.getDouble("base_reward");
			CanteenConfig.baseCanteenReward = json.getInt("base_canteen_reward");
			CanteenConfig.canteens = json.getJSONArray("res_array");
			if (CanteenConfig.canteens != null && CanteenConfig.canteens.length() > 0) {
				CanteenConfig.valid = true;
			} else {
				CanteenConfig.valid = false;
			}
			CanteenConfig.claimedThreshold = json.getInt("claimed_threshold");
			CanteenConfig.sufficient = (float) json.getDouble("sufficient");
			CanteenConfig.adTitle = json.getString("ad_title");
			CanteenConfig.adDesc = json.getString("ad_desc");
			CanteenConfig.adLogoUrl = json.getString("ad_logo_url");
			if(CanteenConfig.adLogoUrl.length() > 1){
			    com.b.a.b.f.a().a(CanteenConfig.adLogoUrl, new BitmapLoadListener(this));
			}
		} catch (final JSONException e) {
			e.printStackTrace();
			CanteenConfig.canteens = null;
			CanteenConfig.valid = false;
		}
	}

}
