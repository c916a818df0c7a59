/*
 * Parses a list of replies from the server and hands each object in its "res_array" array to
 * CommentFragment.addComment, in array order. Nothing happens once the fragment is destroyed or
 * when the request fails.
 */
package com.minerio.comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.ResponseCallback;

final class ReplyListCallback2 implements ResponseCallback {
	private CommentFragment fragment;

	ReplyListCallback2(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String responseText) {
		if (fragment.destroyed) {
			return;
		}

		try {
			JSONObject json = new JSONObject(responseText);

			JSONArray replies = json.getJSONArray("res_array");
			for (int i = 0; i < replies.length(); i++) {
				JSONObject reply = replies.getJSONObject(i);
				fragment.addComment(reply);
			}
		} catch (JSONException e) {
			// A malformed entry ends the loop, and comments already added remain.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {
	}
}
