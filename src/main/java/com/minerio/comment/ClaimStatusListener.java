/*
 * Response handler for a claim-status request. It copies the status fields from the JSON reply
 * into the fragment's item, picks a display label for the status, and refreshes the comment list.
 */
package com.minerio.comment;

import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.ResponseCallback;

final class ClaimStatusListener implements ResponseCallback {
	private CommentClaimedFragment fragment;

	ClaimStatusListener(CommentClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		// Replies that arrive after the fragment is destroyed are dropped.
		if (!fragment.destroyed) {
			try {
				JSONObject jo = new JSONObject(response);
				// getString throws when a key is missing. Fields read before that point stay
				// updated and the label and refresh are skipped.
				fragment.item.status = jo.getString("status");
				fragment.item.isMeClaimed = jo.getString("is_me_claimed");
				fragment.item.isMePublish = jo.getString("is_me_publish");
				// Only codes "1", "2", "3" and "6" set a label. For example, "7" keeps whatever
				// statusText the item already had.
				if ("2".equals(fragment.item.status)) {
					fragment.item.statusText = "被抢啦";
				} else if ("1".equals(fragment.item.status)) {
					fragment.item.statusText = "新发布";
				} else if ("3".equals(fragment.item.status)) {
					fragment.item.statusText = "已完成";
				} else if ("6".equals(fragment.item.status)) {
					fragment.item.statusText = "已结单";
				}
				// The adapter may not exist yet. In that case the data is updated but nothing is
				// redrawn.
				if (fragment.commentAdapter != null) {
					fragment.commentAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
