/*
 * Handles the response to a reload of the lbs feed list. Unlike the refresh callback, it empties
 * fragment.lbsItems before adding the new entries. Each entry of a non-empty "res_array" becomes a
 * formatted Errand, the footer gets its non-empty text and the adapter is refreshed. An empty
 * array leaves the list empty and shows the empty-result footer. Every path ends with
 * finishLbsReload(fragment, true).
 */
package com.minerio.comment;

import com.minerio.model.Errand;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReloadFeedCallback implements ResponseCallback {
	private ErrandsMessageFragment fragment;

	ReloadFeedCallback(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
		// On failure the existing lbsItems stay in place; only the reload state is finished.
		ErrandsMessageFragment.finishLbsReload(this.fragment,
				true);
	}

	@Override
	public final void onSuccess(String response) {
		// Clearing happens after "res_array" is read. A malformed response or a missing
		// "res_array" leaves lbsItems as they were.
		try {
			JSONArray jsonArray = new JSONObject(
					response).getJSONArray("res_array");
			// A well-formed but empty "res_array" still clears the list, so the view ends up with
			// no items.
			this.fragment.lbsItems.clear();
			if (1 <= jsonArray.length()) {
				this.fragment.lbsListView.setFooterText("查看更多");
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject jsonObject = jsonArray
							.getJSONObject(i);
					Errand errand = new Errand();
					// All 23 keys are required. A missing one throws at that item, keeping earlier
					// items; the catch below still notifies the adapter and finishes the reload.
					errand.campus = jsonObject
							.getString("campus");
					errand.content = jsonObject
							.getString("content");
					errand.location = jsonObject
							.getString("location");
					errand.headUrl = jsonObject
							.getString("head_url");
					errand.id = jsonObject.getString("id");
					errand.name = jsonObject.getString("name");
					errand.publishTime = jsonObject
							.getString("publish_time");
					errand.type = jsonObject.getString("type");
					errand.gender = jsonObject
							.getString("gender");
					errand.alreadyNum = jsonObject
							.getString("already_num");
					errand.targetNum = jsonObject
							.getString("target_num");
					errand.commentNum = jsonObject
							.getString("comment_num");
					errand.followNum = jsonObject
							.getString("follow_num");
					errand.reward = jsonObject
							.getString("reward");
					errand.status = jsonObject
							.getString("status");
					errand.foxeaId = jsonObject
							.getString("foxeaid");
					errand.deadline = jsonObject
							.getString("deadline");
					errand.isMePublish = jsonObject
							.getString("is_me_publish");
					errand.isMeClaimed = jsonObject
							.getString("is_me_claimed");
					errand.phone = jsonObject
							.getString("phone_num");
					errand.payType = jsonObject
							.getString("paytype");
					errand.picUrl = jsonObject
							.getString("picurl");
					errand.attach = jsonObject
							.getString("attach");
					ErrandsMessageFragment
							.formatMessage(errand);
					this.fragment.lbsItems.add(errand);
				}
				// One notification after the loop redraws the list with the new contents replacing
				// the old ones.
				this.fragment.lbsAdapter.notifyDataSetChanged();
				ErrandsMessageFragment.finishLbsReload(
						this.fragment, true);
			} else{
				// The list has already been cleared at this point, so the footer text is the only
				// thing shown.
				this.fragment.lbsListView
						.setFooterText("提示：贵校今日暂无数据，发单抢沙发吧");
				ErrandsMessageFragment.finishLbsReload(
						this.fragment, true);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			// If the clear already ran, the adapter now holds only the entries parsed before the
			// failing one, and this notification shows that shorter list.
			this.fragment.lbsAdapter.notifyDataSetChanged();
			ErrandsMessageFragment.finishLbsReload(
					this.fragment, true);
		}
	}
}
