/*
 * Handles responses for coupon pages after the first, appending each res_array entry as a Setting
 * to the fragment's list in the same form as the first-page callback. It keeps the fragment's
 * paging state in step: failures and empty pages undo the pageNo increment made in loadMore, and
 * each handled outcome sets loadMoreReady again so the next load-more gesture can send a request.
 */
package com.minerio.comment;

import java.text.ParseException;
import java.util.Date;

import com.minerio.R;
import com.minerio.model.Setting;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CouponMoreLoadCallback implements ResponseCallback {
	private CouponListFragment fragment;

	CouponMoreLoadCallback(CouponListFragment couponList) {
		fragment = couponList;
	}

	@Override
	public final void onFailure() {
		// Undoes loadMore's increment so a retry asks for the same page, e.g. pageNo 3 goes back
		// to 2 and the next attempt requests 3 again.
		fragment.pageNo -= 1;
		fragment.loadMoreReady = true;
	}

	@Override
	public void onSuccess(String stringBody) {
		JSONArray jsonArray;
		long expireAt;
		long currentTime;
		JSONObject jsonObject;
		Setting couponSetting;

		try {
			JSONObject jsonObject2 = new JSONObject(stringBody);
			jsonArray = jsonObject2.getJSONArray("res_array");
			if (1 <= jsonArray.length()) {
				fragment.listView.setFooterText("查看更多");

				for (int sequence = 0; sequence < jsonArray.length(); sequence++) {
					jsonObject = jsonArray.getJSONObject(sequence);
					couponSetting = new Setting();
					couponSetting.enabled = false;
					couponSetting.key = jsonObject.getString("amount");
					couponSetting.hint = jsonObject.getString("coupon_id");
					couponSetting.value = jsonObject.getString("expiration");
					expireAt = fragment.dateFormat.parse(couponSetting.value).getTime() / 1000L;
					currentTime = (new Date()).getTime() / 1000L;
					// A current second strictly later than the expiry second marks the coupon
					// expired through enabled.
					if (currentTime > expireAt) {
						couponSetting.enabled = true;
					}
					couponSetting.label = jsonObject.getString("type");
					fragment.coupons.add(couponSetting);
				}

				fragment.adapter.notifyDataSetChanged();
				fragment.loadMoreReady = true;
			} else {
				// An empty page means the end of the list, so the page count is stepped back and
				// the next gesture asks for the same page again.
				fragment.pageNo -= 1;
				// The activity check guards getString, which needs a context; when the fragment is
				// detached the footer text stays as it was.
				if (fragment.getActivity() != null) {
					fragment.listView.setFooterText(fragment.getActivity().getString(R.string.no_more));
				}
				fragment.listView.stopLoadMore();
				fragment.loadMoreReady = true;
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.loadMoreReady = true;
		} catch (ParseException e) {
			e.printStackTrace();
			fragment.loadMoreReady = true;
		}
	}
}
