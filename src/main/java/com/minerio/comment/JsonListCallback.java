/*
 * Parses a server reply whose res_array holds comment objects and hands each one, in array order,
 * to the fragment's addCommentRow.
 */
package com.minerio.comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.ResponseCallback;

final class JsonListCallback implements ResponseCallback {

	private ErrandDetailFragment fragment;

	JsonListCallback(ErrandDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		// Nothing is parsed after the fragment is destroyed. A JSON error stops the loop, and any
		// rows already added remain.
		if (!fragment.destroyed) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response);
				JSONArray array = jsonObject.getJSONArray("res_array");
				for (int i = 0; i < array.length(); ++i) {
					JSONObject row = array.getJSONObject(i);
					fragment.addCommentRow(row);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}
	}
}
