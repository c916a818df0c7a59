/*
 * Applies an order-status reply to the detail screen's order. It copies three string fields from
 * the JSON, maps the status code to display text, and tells commentCallback to redraw.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderStatusCallback implements ResponseCallback {
	private TeachDetailFragment3 owner;
	
	OrderStatusCallback(TeachDetailFragment3 owner) {
		this.owner = owner;
	}

	
	@Override
	public final void onSuccess(String response) {
		// A reply that arrives after the screen is destroyed is dropped.
		if (owner.destroyed) {
			return;
		}

		try {
			JSONObject json = new JSONObject(response);
			owner.thumb.status = json.getString("status");
			owner.thumb.isMeClaimed = json.getString("is_me_claimed");
			owner.thumb.isMePublish = json.getString("is_me_publish");

			// The four texts mean "taken", "newly published", "completed" and "closed". Any code
			// other than 2, 1, 3 or 6 keeps the previous text.
			if ("2".equals(owner.thumb.status)) {
				owner.thumb.statusText = "被抢啦";
			} else if ("1".equals(owner.thumb.status)) {
				owner.thumb.statusText = "新发布";
			} else if ("3".equals(owner.thumb.status)) {
				owner.thumb.statusText = "已完成";
			} else if ("6".equals(owner.thumb.status)) {
				owner.thumb.statusText = "已结单";
			}
			if (owner.commentCallback != null) {
				owner.commentCallback.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	@Override
	public final void onFailure() {
	}

}
