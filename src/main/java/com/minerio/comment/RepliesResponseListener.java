/*
 * Handles the replies response by passing each res_array entry, in order, to the fragment's
 * addComment.
 */
package com.minerio.comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.ResponseCallback;

final class RepliesResponseListener implements ResponseCallback {
	private RewardClaimedFragment fragment;

	RepliesResponseListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		// Responses for a destroyed fragment are ignored.
		if (!fragment.destroyed) {
			try {
				JSONObject content = new JSONObject(response);
				// An empty array adds nothing. A JSONException part way stops the loop, and
				// entries already added stay.
				JSONArray array = content.getJSONArray("res_array");
				for (int i = 0; i < array.length(); ++i) {
					JSONObject item = array.getJSONObject(i);
					fragment.addComment(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
