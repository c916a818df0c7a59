/*
 * Handles the server reply for the errands the user has claimed and refills
 * ErrandsMessageFragment's myClaimedItems. The reply must be a JSON object whose res_array holds
 * one object per errand. Each object is copied field by field into an Errand, passed through
 * formatMessage and appended. myClaimedRefreshAllowed is turned back on after a failure, an empty
 * array, a full parse or a JSON error, which lets the owner request again.
 */
package com.minerio.comment;

import com.minerio.model.Errand;
import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ClaimedListCallback implements ResponseCallback {
	private ErrandsMessageFragment owner;

	ClaimedListCallback(ErrandsMessageFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure() {
		// Only re-enables refreshing, so the entries from the last good reply stay in the list.
		this.owner.myClaimedRefreshAllowed = true;
	}

	@Override
	public final void onSuccess(final String response) {
		// Cleared first. On a JSON error the entries parsed so far are shown and the refresh flag is set back.
		this.owner.myClaimedItems.clear();
		JSONArray array;
		JSONObject obj;
		try {
			obj = new JSONObject(response);
			array = obj.getJSONArray("res_array");
			// With at least one entry the footer offers more; an empty array switches it to a
			// no-data notice.
			if (array.length() >= 1) {
				this.owner.myClaimedListView.setFooterText("查看更多");
				for (int i = 0; i < array.length(); i++) {
					// getString returns non-string JSON values such as numbers as their text, so
					// every Errand field holds a string.
					JSONObject jsonObject = array.getJSONObject(i);
					Errand errand = new Errand();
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
					this.owner.myClaimedItems.add(errand);
					// Adds one to the shared static CommonUtil.counter for each entry whose status
					// is exactly "2"; nothing here resets it, so each refresh adds to the earlier
					// total.
					if ("2".equals(errand.status)) {
						CommonUtil.counter++;
					}
				}
				// One notify after the loop redraws the whole batch at once.
				this.owner.myClaimedAdapter.notifyDataSetChanged();
				this.owner.myClaimedRefreshAllowed = true;
			} else {
				this.owner.myClaimedListView.setFooterText("提示：贵校今日暂无数据，发单抢沙发吧");
				this.owner.myClaimedRefreshAllowed = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.owner.myClaimedAdapter.notifyDataSetChanged();
			this.owner.myClaimedRefreshAllowed = true;
		}
	}
}
