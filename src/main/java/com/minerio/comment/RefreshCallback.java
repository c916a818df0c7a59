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
			// A response without a res_array key throws here and reaches the catch.
			JSONArray thumbsArray = new JSONObject(response).getJSONArray(
					"res_array");
			if (1 <= thumbsArray.length()) {
				// A non-empty result restores the 查看更多 footer text before the items are added.
				fragment.listView.setFooterText("查看更多");
				for (int i = 0; i < thumbsArray.length(); i++) {
					JSONObject thumbOne = thumbsArray.getJSONObject(i);
                    // As in LoadMoreCallback, every key is required and a missing one throws
                    // JSONException.
                    Errand data = new Errand();
                    data.d = thumbOne.getString("campus");
                    data.f = thumbOne.getString("content");
                    data.g = thumbOne.getString("location");
                    data.b = thumbOne.getString("head_url");
                    data.a = thumbOne.getString("id");
                    data.c = thumbOne.getString("name");
                    data.e = thumbOne.getString("publish_time");
                    data.i = thumbOne.getString("type");
                    data.h = thumbOne.getString("gender");
                    data.o = thumbOne.getString("already_num");
                    data.n = thumbOne.getString("target_num");
                    data.j = thumbOne.getString("comment_num");
                    data.k = thumbOne.getString("follow_num");
                    data.l = thumbOne.getString("reward");
                    data.m = thumbOne.getString("status");
                    data.r = thumbOne.getString("foxeaid");
                    data.s = thumbOne.getString("deadline");
                    data.t = thumbOne.getString("is_me_publish");
                    data.u = thumbOne.getString("is_me_claimed");
                    data.v = thumbOne.getString("phone_num");
                    data.w = thumbOne.getString("paytype");
                    data.x = thumbOne.getString("picurl");
                    data.y = thumbOne.getString("attach");
					TalkListFragment.formatItem(data);
					// New items go after whatever fragment.items already holds.
					fragment.items.add(data);
				}
				fragment.adapter.notifyDataSetChanged();
				// The total item count after appending is what gets stored.
				com.minerio.util.AppSettings.setGridColumns(fragment.items.size());
				fragment.onRefreshFinished(true);
			} else {
				// An empty result only swaps the footer hint; load-more stays as it was.
				fragment.listView.setFooterText("提示：点击右上角查看所有学校数据");
				fragment.onRefreshFinished(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
