/*
 * Handles the response to a load-more request for the user's published-errands list. A non-empty
 * "res_array" is parsed into Errand objects, each formatted and appended to
 * fragment.myPublishItems, and the adapter is refreshed once after the loop. An empty array steps
 * myPublishPageNo back and puts the no-more text in the footer. Network failure, empty pages and
 * parse errors all end in finishMyPublishLoadMore(fragment, true).
 */
package com.minerio.comment;

import com.minerio.R;
import com.minerio.model.Errand;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadMoreNoticeCallback implements ResponseCallback {
	private ErrandsMessageFragment fragment;

	LoadMoreNoticeCallback(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
		// A failed request changes neither myPublishItems nor myPublishPageNo here; it only ends
		// the load-more state.
		ErrandsMessageFragment.finishMyPublishLoadMore(
				this.fragment, true);
	}

	@Override
	public final void onSuccess(String response) {
		try {
			JSONArray jsonArray = new JSONObject(response)
					.getJSONArray("res_array");
			// One or more entries are appended. A zero-length array is taken as the end of the
			// list.
			if (1 <= jsonArray.length()) {
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject jsonObject = jsonArray
							.getJSONObject(i);
					Errand errand = new Errand();
					// All 23 keys must be present. A missing one throws at that item: earlier
					// items stay added, and the adapter notification and finishMyPublishLoadMore
					// then run from the catch block.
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
					// New items go after the existing ones; this callback never clears
					// myPublishItems.
					this.fragment.myPublishItems.add(errand);
				}
				this.fragment.myPublishAdapter.notifyDataSetChanged();
				ErrandsMessageFragment.finishMyPublishLoadMore(
						this.fragment, true);
				return;
			} else{
				// An empty page steps myPublishPageNo back by one, e.g. from 2 to 1.
				--this.fragment.myPublishPageNo;
				fragment.myPublishListView.setFooterText(fragment.getActivity().getString(R.string.no_more));
				ErrandsMessageFragment.finishMyPublishLoadMore(
						this.fragment, true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Earlier entries from this page are already in myPublishItems, so the adapter is
			// notified before loading is finished.
			this.fragment.myPublishAdapter.notifyDataSetChanged();
			ErrandsMessageFragment.finishMyPublishLoadMore(
					this.fragment, true);
		}
	}
}
