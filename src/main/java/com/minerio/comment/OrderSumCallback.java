/*
 * Stores the server-reported sum as the canteen fragment's serviceFee; a failed request, or one
 * that arrives after the fragment is detached, leaves the fee unchanged.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderSumCallback implements ResponseCallback {
	private CanteenFragment fragment;

	OrderSumCallback(CanteenFragment canteen) {
		fragment = canteen;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public void onSuccess(String stringBody) {
		if (fragment.getActivity() == null)
			return;

		try {
			JSONObject jsonObject = new JSONObject(stringBody);
			fragment.serviceFee = Float.parseFloat(jsonObject.getString("sum"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
