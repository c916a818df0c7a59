/*
 * Receives the balance response and stores its "sum" value in ErrandsFragment.balance, which
 * submitErrand compares with the net fee.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class RevenueCallback2 implements ResponseCallback {
	private ErrandsFragment fragment;

	RevenueCallback2(ErrandsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(String response) {
		// Skipped once onDestroy has run. On failure, or before any reply arrives, balance stays
		// at 0.
		if (!fragment.destroyed) {
			try {
				JSONObject object = new JSONObject(response);
				fragment.balance = Float.parseFloat(object.getString("sum"));
			} catch (JSONException jsone) {
				jsone.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure() {
		// do nothing
	}
}
