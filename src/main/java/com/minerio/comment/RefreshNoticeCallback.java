/*
 * Handles the response to a refresh of the user's published-errands list. A non-empty "res_array"
 * sets the footer text, then parses each entry into a formatted Errand and appends it to
 * fragment.myPublishItems, and then the adapter is refreshed once. An empty array shows the
 * empty-result footer text. Network failure, empty results and parse errors all end in
 * finishMyPublishLoading(fragment, true).
 */
package com.minerio.comment;

import com.minerio.model.Errand;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RefreshNoticeCallback implements ResponseCallback {
	private ErrandsMessageFragment fragment;

	RefreshNoticeCallback(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
		// A failed request leaves myPublishItems and the footer unchanged and only ends the
		// loading state.
		ErrandsMessageFragment.finishMyPublishLoading(
				this.fragment, true);
	}

	@Override
	public final void onSuccess(String response) {
		try {
			JSONArray jsonArray = new JSONObject(response)
					.getJSONArray("res_array");
			// A non-empty result first sets the footer text, replacing any empty-result text set
			// earlier.
			if (1 <= jsonArray.length()) {
				fragment.myPublishListView.setFooterText("查看更多");
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject jsonObject = jsonArray
							.getJSONObject(i);
					Errand errand = new Errand();
					// All 23 keys must be present. A missing one makes getString throw, which
					// stops the loop at that item. Earlier items stay added; the catch below
					// still notifies the adapter and calls finishMyPublishLoading.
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
					ErrandsMessageFragment.formatMessage(errand);
					// Appends to the existing list; this callback does not clear myPublishItems.
					this.fragment.myPublishItems.add(errand);
				}
				this.fragment.myPublishAdapter.notifyDataSetChanged();
				ErrandsMessageFragment.finishMyPublishLoading(
						this.fragment, true);
				return;
			} else{
				// An empty result leaves myPublishPageNo unchanged, unlike the load-more path.
				fragment.myPublishListView.setFooterText("提示：贵校今日暂无数据，发单抢沙发吧");
				ErrandsMessageFragment.finishMyPublishLoading(
						this.fragment, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Entries parsed before the failing one stay in the list, so the adapter is notified
			// before loading is finished.
			this.fragment.myPublishAdapter.notifyDataSetChanged();
			ErrandsMessageFragment.finishMyPublishLoading(
					this.fragment, true);
		}
	}
}
