/*
 * Handles the status response requested when the detail view is created. Unless the fragment is
 * destroyed, it copies status, is_me_claimed and is_me_publish from the JSON into the shared item,
 * sets a display label for statuses 1, 2, 3 and 6, and refreshes the list adapter so the change
 * also appears in the list.
 */
package com.minerio.comment;

import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class TeachStatusCallback implements ResponseCallback {
	private PunishClaimedFragment teachFragment;

	TeachStatusCallback(PunishClaimedFragment fragment) {
		teachFragment = fragment;
	}

	@Override
	public final void onSuccess(String response) {
		if (!teachFragment.destroyed) {
			try {
				JSONObject obj = new JSONObject(response);
				// Fields are written one by one, so if a later key is missing, the values already
				// copied stay changed.
				teachFragment.teachItem.status = obj.getString("status");
				CommonUtil.logError(new StringBuilder("change status:")
						.append(teachFragment.teachItem.status).toString());
				teachFragment.teachItem.isMeClaimed = obj.getString("is_me_claimed");
				teachFragment.teachItem.isMePublish = obj.getString("is_me_publish");
				// Any status other than these four keeps the previous statusText.
				if ("2".equals(teachFragment.teachItem.status)) {
					teachFragment.teachItem.statusText = "被抢啦";
				} else if ("1".equals(teachFragment.teachItem.status)) {
					teachFragment.teachItem.statusText = "新发布";
				} else if ("3".equals(teachFragment.teachItem.status)) {
					teachFragment.teachItem.statusText = "已完成";
				} else if ("6".equals(teachFragment.teachItem.status)) {
					teachFragment.teachItem.statusText = "已结单";
				}
				if (teachFragment.adapter != null) {
					teachFragment.adapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure() {
	}
}
