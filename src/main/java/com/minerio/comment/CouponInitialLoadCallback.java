/*
 * Handles the response to the first coupon page request. Each res_array entry becomes a Setting
 * that is appended to the fragment's coupon list, and the adapter is then refreshed. Failure, an
 * empty result and a JSON or date parse error each set initialLoaded, which the fragment's
 * loadMore waits for before it fetches later pages.
 */
package com.minerio.comment;

import java.text.ParseException;
import java.util.Date;

import com.minerio.model.Setting;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CouponInitialLoadCallback implements ResponseCallback {
	private CouponListFragment fragment;

	CouponInitialLoadCallback(CouponListFragment couponList) {
		fragment = couponList;
	}

	@Override
	public final void onFailure() {
		fragment.initialLoaded = true;
	}

	@Override
	public void onSuccess(String stringBody) {
		try {
			JSONObject jsonObject = new JSONObject(stringBody);
			JSONArray jsonArray = jsonObject.getJSONArray("res_array");
			// An empty array sets the footer to the no-coupons text instead of the see-more text.
			if (1 <= jsonArray.length()) {
				fragment.listView.setFooterText("查看更多");
				JSONObject itemObject;
				Setting couponSetting;
				long expireAt;
				long currentTime;

				for (int sequence = 0; sequence < jsonArray.length(); sequence++) {
					itemObject = jsonArray.getJSONObject(sequence);
					couponSetting = new Setting();
					couponSetting.enabled = false;
					// key holds the amount, hint the coupon id, value the expiration string and
					// label the type; the fragment's click handler reads hint and key.
					couponSetting.key = itemObject.getString("amount");
					couponSetting.hint = itemObject.getString("coupon_id");
					couponSetting.value = itemObject.getString("expiration");
					// Expiry is compared in whole seconds with the current time, so a coupon even
					// one second past its expiration is flagged through enabled, which the
					// fragment treats as expired.
					expireAt = fragment.dateFormat.parse(couponSetting.value).getTime() / 1000L;
					currentTime = (new Date()).getTime() / 1000L;
					if (currentTime > expireAt) {
						couponSetting.enabled = true;
					}
					couponSetting.label = itemObject.getString("type");
					fragment.coupons.add(couponSetting);
				}

				fragment.adapter.notifyDataSetChanged();
				fragment.initialLoaded = true;
			} else {
				fragment.listView.setFooterText("没有优惠券");
				fragment.initialLoaded = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.initialLoaded = true;
		} catch (ParseException e) {
			e.printStackTrace();
			fragment.initialLoaded = true;
		}
	}
}
