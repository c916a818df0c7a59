/*
 * Parses one page of errand records from a server response and appends them to the fragment's list
 * when the user asks for more at the bottom. With a non-empty "res_array", each entry becomes an
 * Errand, is passed through TalkListFragment.formatItem and is appended to fragment.items; then
 * the adapter is notified and the new item count goes to AppSettings.setGridRows. An empty array
 * steps pageNo back, shows the no-more footer and disables further loading. Failure, empty data,
 * malformed JSON and success each end with onLoadMoreFinished(true).
 */
package com.minerio.comment;

import com.minerio.R;
import com.minerio.model.Errand;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 点击列表底部“加载更多”的回调
final class LoadMoreCallback implements com.minerio.util.ResponseCallback {
	/**
	 * This callback changes the fragment's items, adapter, listView and pageNo directly through
	 * their package-private fields.
	 */
	private TalkListFragment fragment;

	LoadMoreCallback(TalkListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
		fragment.onLoadMoreFinished(true);
	}

	@Override
	public final void onSuccess(String response) {
		try {
			JSONArray thumbsArray = new JSONObject(response).getJSONArray(
					"res_array");
			if (1 <= thumbsArray.length()) {
				for (int i = 0; i < thumbsArray.length(); i++) {
					// A missing key makes getString throw, which skips the rest of the page.
					// Entries appended before the bad one stay in fragment.items.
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
					fragment.items.add(data);
				}
				fragment.adapter.notifyDataSetChanged();
				com.minerio.util.AppSettings.setGridRows(fragment.items.size());
				fragment.onLoadMoreFinished(true);
			} else {
				// This page returned nothing, so pageNo moves back by one, for example from 3 to
				// 2.
				fragment.pageNo -= 1;
				fragment.listView.setFooterText(fragment.getActivity().getString(R.string.no_more));
				fragment.listView.disableLoadMore();
				fragment.onLoadMoreFinished(
						true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The adapter is still notified so that entries appended before the parse error appear
			// in the list.
			fragment.adapter.notifyDataSetChanged();
			fragment.onLoadMoreFinished(true);
		}
	}
}
