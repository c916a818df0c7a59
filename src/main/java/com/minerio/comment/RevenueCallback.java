/*
 * Stores the account balance from the response's "sum" field into the fragment, unless the
 * fragment has been destroyed. A failed request or bad JSON leaves revenue unchanged, 0 by
 * default.
 */
package com.minerio.comment;

import org.json.JSONException;
import org.json.JSONObject;

final class RevenueCallback implements
		com.minerio.util.ResponseCallback {
	private CanteenSubmitFragment owner;

	RevenueCallback(CanteenSubmitFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess(String response) {
		if (!owner.destroyed) {
			try {
				JSONObject jObject = new JSONObject(response);
				owner.revenue = Float.parseFloat(jObject.getString("sum"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure() {
	}
}
