/*
 * Handles the server reply for the errands the user has published and rebuilds
 * ErrandsMessageFragment's myPublishItems. Each object in the reply's res_array becomes an Errand,
 * is run through formatMessage and appended, and the adapter is then notified once.
 * myPublishRefreshAllowed is turned back on after a failure, an empty array, a full parse or a
 * JSON error, which lets the owner request again.
 */
package com.minerio.comment;

import com.minerio.model.Errand;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ListRefreshCallback implements ResponseCallback {
	private ErrandsMessageFragment owner;

	ListRefreshCallback(ErrandsMessageFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure() {
		// A failed request leaves the previous entries in place.
		this.owner.myPublishRefreshAllowed = true;
	}

	@Override
	public final void onSuccess(final String response) {
		// Because the list is cleared before parsing, a malformed reply leaves only the entries
		// read before the error, possibly none.
		this.owner.myPublishItems.clear();
		JSONArray array;
		try {
			array = new JSONObject(response).getJSONArray("res_array");
			// With at least one entry the footer offers more; zero entries switch it to a no-data
			// notice.
			if (1 <= array.length()) {
				this.owner.myPublishListView.setFooterText("查看更多");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					Errand errand = new Errand();
					// Every key is required. A missing one throws, which stops the loop; the handler
					// below still notifies the adapter and ends the refresh.
					errand.campus = jsonObject.getString("campus");
					errand.content = jsonObject.getString("content");
					errand.location = jsonObject.getString("location");
					errand.headUrl = jsonObject.getString("head_url");
					errand.id = jsonObject.getString("id");
					errand.name = jsonObject.getString("name");
					errand.publishTime = jsonObject.getString("publish_time");
					errand.type = jsonObject.getString("type");
					errand.gender = jsonObject.getString("gender");
					errand.alreadyNum = jsonObject.getString("already_num");
					errand.targetNum = jsonObject.getString("target_num");
					errand.commentNum = jsonObject.getString("comment_num");
					errand.followNum = jsonObject.getString("follow_num");
					errand.reward = jsonObject.getString("reward");
					errand.status = jsonObject.getString("status");
					errand.foxeaId = jsonObject.getString("foxeaid");
					errand.deadline = jsonObject.getString("deadline");
					errand.isMePublish = jsonObject.getString("is_me_publish");
					errand.isMeClaimed = jsonObject.getString("is_me_claimed");
					errand.phone = jsonObject.getString("phone_num");
					errand.payType = jsonObject.getString("paytype");
					errand.picUrl = jsonObject.getString("picurl");
					errand.attach = jsonObject.getString("attach");
					// Each errand is formatted before it joins the list the adapter reads.
					ErrandsMessageFragment.formatMessage(errand);
					this.owner.myPublishItems.add(errand);
				}
				// One notify after the loop redraws the whole batch.
				this.owner.myPublishAdapter.notifyDataSetChanged();
				this.owner.myPublishRefreshAllowed = true;
			} else {
				this.owner.myPublishListView.setFooterText("提示：贵校今日暂无数据，发单抢沙发吧");
				this.owner.myPublishRefreshAllowed = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.owner.myPublishAdapter.notifyDataSetChanged();
			this.owner.myPublishRefreshAllowed = true;
		}
	}
}
