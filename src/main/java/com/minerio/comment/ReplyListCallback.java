/*
 * Adds one comment row to a ShareDetailFragment for each object in res_array, in reply order,
 * unless the fragment is destroyed; failed requests are ignored.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReplyListCallback implements ResponseCallback {
	private ShareDetailFragment fragment;

	ReplyListCallback(ShareDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		if (fragment.destroyed)
			return;
		try {
			JSONArray list = new JSONObject(response).getJSONArray("res_array");
			// Malformed JSON stops the loop, and rows already added remain.
			for (int i = 0; i < list.length(); i++)
				fragment.addCommentRow(list.getJSONObject(i));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
