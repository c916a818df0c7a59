/*
 * Handles the pull-to-refresh response with the same parsing as the load-more path. Each entry of
 * "res_array" becomes a formatted Errand appended to fragment.items; the adapter is then notified
 * and the resulting count is passed to AppSettings.setGridColumns. A non-empty result restores the
 * "view more" footer text. An empty one leaves the items untouched and shows a hint that points to
 * the top-right control for every school's data. Failure, empty data and malformed JSON each end
 * with onRefreshFinished(true).
 */
package com.minerio.comment;

import com.minerio.model.Errand;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 下拉列表刷新的回调
final class RefreshCallback implements com.minerio.util.ResponseCallback {
	private TalkListFragment fragment;

	RefreshCallback(TalkListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
		fragment.onRefreshFinished(true);
	}

	@Override
	public final void onSuccess(String response) {
		try {
			JSONArray thumbsArray = new JSONObject(response).getJSONArray(
					"res_array");
			if (1 <= thumbsArray.length()) {
				// The footer text is set before parsing, so it stays set even if a later entry
				// throws.
				fragment.listView.setFooterText("查看更多");
				for (int i = 0; i < thumbsArray.length(); i++) {
					JSONObject thumbOne = thumbsArray.getJSONObject(i);
                    Errand data = new Errand();
                    data.campus = thumbOne.getString("campus");
                    data.content = thumbOne.getString("content");
                    data.location = thumbOne.getString("location");
                    data.headUrl = thumbOne.getString("head_url");
                    data.id = thumbOne.getString("id");
                    data.name = thumbOne.getString("name");
                    data.publishTime = thumbOne.getString("publish_time");
                    data.type = thumbOne.getString("type");
                    data.gender = thumbOne.getString("gender");
                    data.alreadyNum = thumbOne.getString("already_num");
                    data.targetNum = thumbOne.getString("target_num");
                    data.commentNum = thumbOne.getString("comment_num");
                    data.followNum = thumbOne.getString("follow_num");
                    data.reward = thumbOne.getString("reward");
                    data.status = thumbOne.getString("status");
                    data.foxeaId = thumbOne.getString("foxeaid");
                    data.deadline = thumbOne.getString("deadline");
                    data.isMePublish = thumbOne.getString("is_me_publish");
                    data.isMeClaimed = thumbOne.getString("is_me_claimed");
                    data.phone = thumbOne.getString("phone_num");
                    data.payType = thumbOne.getString("paytype");
                    data.picUrl = thumbOne.getString("picurl");
                    data.attach = thumbOne.getString("attach");
					TalkListFragment.formatItem(data);
					// Entries are appended onto whatever fragment.items already holds; nothing in
					// this method clears the list.
					fragment.items.add(data);
				}
				fragment.adapter.notifyDataSetChanged();
				com.minerio.util.AppSettings.setGridColumns(fragment.items.size());
				fragment.onRefreshFinished(true);
			} else {
				fragment.listView.setFooterText("提示：点击右上角查看所有学校数据");
				fragment.onRefreshFinished(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Entries added before a parse error still become visible through this notify.
			fragment.adapter.notifyDataSetChanged();
			fragment.onRefreshFinished(true);
		}
	}
}
