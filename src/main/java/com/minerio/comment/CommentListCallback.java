/*
 * Handles the comment list response for GroupDetailFragment by handing each object in its
 * res_array to addCommentRow, in array order; an empty array adds nothing and a failed call does
 * nothing.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentListCallback implements ResponseCallback {
	CommentListCallback(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	private GroupDetailFragment owner;

	@Override
	public final void onSuccess(final String response) {
		// Responses that arrive after the fragment is destroyed are dropped.
		if (!owner.destroyed)
			try {
				final JSONObject responseBody = new JSONObject(response);
				final JSONArray jsonArray = responseBody
						.getJSONArray("res_array");
				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject comment = jsonArray.getJSONObject(i);
					owner.addCommentRow(comment);
				}
			} catch (final JSONException e) {
				// A malformed element ends the loop; rows added before it stay on screen.
				e.printStackTrace();
			}
	}

	@Override
	public final void onFailure() {
	}
}
