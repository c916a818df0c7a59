/*
 * Parses a comments response and hands each object in res_array, in array order, to the fragment's
 * addComment; a failed request, or a response arriving after the fragment is destroyed, is
 * ignored.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadCommentsCallback implements ResponseCallback {

	private AccompanyDetailFragmentBase fragment;

	LoadCommentsCallback(AccompanyDetailFragmentBase fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String result) {
		if (fragment.destroyed) {
			return;
		}
		
		// On a parse error the loop ends, and comments already added stay shown.
		try {
			JSONObject resObj = new JSONObject(result);
			JSONArray comments = resObj.getJSONArray("res_array");
			for (int i = 0; i < comments.length(); i++) {
				JSONObject commentObj = comments.getJSONObject(i);
				fragment.addComment(commentObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
