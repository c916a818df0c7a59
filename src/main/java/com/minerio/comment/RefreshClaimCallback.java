/*
 * Handles the response to a refresh of the claimed-errands list. A non-empty "res_array" sets the
 * footer text, parses each entry into an Errand, formats it and appends it to
 * fragment.myClaimedItems, and counts entries with status "2" in CommonUtil.counter. An empty
 * array puts the empty-result text in the footer instead. Every path, failure and parse errors
 * included, ends with finishMyClaimedLoading(fragment, true).
 */
package com.minerio.comment;

import com.minerio.model.Errand;
import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RefreshClaimCallback implements ResponseCallback {
	private ErrandsMessageFragment fragment;

	RefreshClaimCallback(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
		// On network failure the list is left as it was and only the loading state is finished.
		ErrandsMessageFragment.finishMyClaimedLoading(
				this.fragment, true);
	}

	@Override
	public final void onSuccess(String response) {
		try {
			JSONArray jsonArray = new JSONObject(
					response).getJSONArray("res_array");
			// A non-empty result first replaces whatever footer text an earlier empty result may
			// have set.
			if (1 <= jsonArray.length()) {
				fragment.myClaimedListView.setFooterText("查看更多");
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject jsonObject = jsonArray
							.getJSONObject(i);
					Errand errand = new Errand();
					// All 23 keys are required. A missing one throws JSONException at that item.
					// Earlier items stay added; the adapter is notified and loading is finished
					// in the catch block.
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
					// Items are appended; nothing in this callback clears myClaimedItems before
					// adding.
					this.fragment.myClaimedItems.add(errand);
					// The static CommonUtil.counter is raised by one per appended item with status
					// "2". For example, a page with statuses "1", "2", "2" adds 2.
					if ("2".equals(errand.status))
						++CommonUtil.counter;
				}
				// A single notification after the loop covers every appended item.
				this.fragment.myClaimedAdapter.notifyDataSetChanged();
				ErrandsMessageFragment.finishMyClaimedLoading(
						this.fragment, true);
				return;
			} else{
				// An empty result leaves myClaimedPageNo alone, unlike the load-more path, and
				// only changes the footer text.
				fragment.myClaimedListView.setFooterText("提示：贵校今日暂无数据，发单抢沙发吧");
				ErrandsMessageFragment.finishMyClaimedLoading(
						this.fragment, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Items parsed before the failing entry remain, so the adapter is notified before
			// loading is finished.
			this.fragment.myClaimedAdapter.notifyDataSetChanged();
			ErrandsMessageFragment.finishMyClaimedLoading(
					this.fragment, true);
		}
	}
}
