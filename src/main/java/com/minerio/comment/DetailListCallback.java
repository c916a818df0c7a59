/*
 * Turns the comment-list reply for PunishDetailFragment into rows: each object in "res_array" goes
 * to addCommentRow in array order.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DetailListCallback implements ResponseCallback {

	DetailListCallback(PunishDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	private PunishDetailFragment fragment;
	@Override
	public void onFailure() {}

	@Override
	public void onSuccess(String responseString) {
		// Skips adding rows to a fragment that has already been torn down.
		if (this.fragment.destroyed) {
			return;
		}
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(responseString);
			JSONArray items = jsonObj.getJSONArray("res_array");
			for (int i=0; i<items.length(); i++) {
				jsonObj = items.getJSONObject(i);
				fragment.addCommentRow(jsonObj);
			}				
		} catch (JSONException e) {
			// A bad element stops the loop; rows added before it remain. An empty array adds none.
			e.printStackTrace();
		}
	}
}
