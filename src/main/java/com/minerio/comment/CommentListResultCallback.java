/*
 * Turns a comment list response into rows: each object in the "res_array" JSON array is passed, in
 * order, to the fragment's addCommentRow.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentListResultCallback implements ResponseCallback {
	private ShoppingDetailFragment3 fragment;

	CommentListResultCallback(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onSuccess(String result) {
		// Replies that arrive after the fragment has flagged itself destroyed are dropped.
		if (!fragment.destroyed) {
			// A malformed reply or row stops the loop at that point, and rows already added stay.
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray array = jsonObject.getJSONArray("res_array");

				for (int i = 0; i < array.length(); i++) {
					JSONObject row = array.getJSONObject(i);
					fragment.addCommentRow(row);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
