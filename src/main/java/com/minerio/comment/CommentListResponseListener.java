/*
 * Parses a comment-list response and hands each object in its res_array to the claim page, in
 * array order, to be appended as a row.
 */
package com.minerio.comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.ResponseCallback;

/**
 * 评论列表响应器
 */
final class CommentListResponseListener implements ResponseCallback {
	private CommentClaimedFragment claimPage;

	CommentListResponseListener(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		// Responses that arrive after the page is destroyed are dropped without parsing.
		if (claimPage.destroyed)
			return;

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray commentArray = jsonObject.getJSONArray("res_array");
			for (int i = 0; i < commentArray.length(); i++) {
				JSONObject rowItem = commentArray.getJSONObject(i);
				claimPage.addCommentRow(rowItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
