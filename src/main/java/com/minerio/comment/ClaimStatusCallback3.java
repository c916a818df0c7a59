/*
 * Handles the reply to the real-time status request that PunishDetailFragment sends for logged-in
 * users. It copies status, is_me_claimed and is_me_publish into the fragment's shared teach item,
 * picks a label for status codes 1, 2, 3 and 6, and redraws the list.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ClaimStatusCallback3 implements ResponseCallback {
	private PunishDetailFragment owner;

	ClaimStatusCallback3(PunishDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onSuccess(String responseString) {
		// Replies can arrive after onDestroy sets this flag; skipping them keeps a dead fragment's
		// views and item untouched.
		if (!owner.destroyed) {
			try {
				JSONObject response = new JSONObject(responseString);
				owner.teach.status = response.getString("status");
				owner.teach.isMeClaimed = response.getString("is_me_claimed");
				owner.teach.isMePublish = response.getString("is_me_publish");
				// Any other code keeps its earlier statusText. Code "2" also hides the delete
				// entry, as onCreateView does for that status.
				if ("2".equals(owner.teach.status)) {
					owner.teach.statusText = "被抢啦";
					owner.menuDelete.setVisibility(View.GONE);
				} else if ("1".equals(owner.teach.status)) {
					owner.teach.statusText = "新发布";
				} else if ("3".equals(owner.teach.status)) {
					owner.teach.statusText = "已完成";
				} else if ("6".equals(owner.teach.status)) {
					owner.teach.statusText = "已结单";
				}
				// listAdapter is only set through bind, so it can be null here.
				if (null != owner.listAdapter) {
					owner.listAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
