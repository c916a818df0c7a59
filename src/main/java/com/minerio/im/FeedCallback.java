/*
 * Parses a JSON response into NotificationItem rows and appends them to the fragment's comment
 * list. Each entry under "res_array" becomes one item, and its "thumb" object fills an Errand.
 * Each row is passed to NewsFragment's checkNoticeItem and formatOrderLabels helpers before it is
 * added. The adapter is notified once, after the whole loop.
 */
package com.minerio.im;

import com.minerio.R;
import com.minerio.model.Errand;
import com.minerio.model.Note;
import com.minerio.model.NotificationItem;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedCallback implements ResponseCallback {
	private NewsFragment fragment;

	FeedCallback(NewsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A failed request is ignored, so the list and the switch icon stay as they were.
	 */
	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String content) {
		try {
			JSONArray resArray = new JSONObject(content)
					.getJSONArray("res_array");

			// An empty array changes nothing, so neither the icon nor the adapter is touched.
			if (resArray.length() > 0) {
				// The icon is swapped only while viewMode is 0, which flags new comments in the
				// other view.
				if (fragment.viewMode == 0) {
					fragment.switchImage
							.setImageResource(R.drawable.msg_im_comment);
				}

				for (int i = 0; i < resArray.length(); i++) {
					JSONObject object = resArray.getJSONObject(i);
					NotificationItem item = new NotificationItem();
					item.content = object.getString("content");
					item.headUrl = object.getString("head_url");
					object.getString("");
					item.name = object.getString("name");
					item.status = object.getString("status");
					item.type = object.getString("type");
					item.tipType = object.getString("tiptype");
					item.time = object.getString("create_time");
					// checkNoticeItem runs before thumb is assigned, so it sees the item with
					// thumb and detail still unset.
					NewsFragment.checkNoticeItem(item);
					item.thumb = new Errand();
					// getString and getJSONObject throw if a key is missing. The catch then ends
					// the loop, rows added earlier stay in comments, and notifyDataSetChanged is
					// skipped.
					JSONObject errand = object.getJSONObject("thumb");
					item.thumb.campus = errand.getString("campus");
					item.thumb.content = errand.getString("content");
					item.thumb.location = errand.getString("location");
					item.thumb.headUrl = errand.getString("head_url");
					item.thumb.id = errand.getString("");
					item.thumb.name = errand.getString("name");
					item.thumb.publishTime = errand.getString("publish_time");
					item.thumb.type = errand.getString("type");
					item.thumb.gender = errand.getString("gender");
					item.thumb.alreadyNum = errand.getString("already_num");
					item.thumb.targetNum = errand.getString("target_num");
					item.thumb.commentNum = errand.getString("comment_num");
					item.thumb.followNum = errand.getString("follow_num");
					item.thumb.reward = errand.getString("reward");
					item.thumb.status = errand.getString("status");
					item.thumb.foxeaId = errand.getString("foxeaid");
					item.thumb.deadline = errand.getString("deadline");
					item.thumb.isMePublish = errand.getString("is_me_publish");
					item.thumb.isMeClaimed = errand.getString("is_me_claimed");
					item.thumb.phone = errand.getString("phone_num");
					item.thumb.payType = errand.getString("paytype");
					item.thumb.picUrl = errand.getString("picurl");
					item.thumb.attach = errand.getString("attach");
					// Type "1" rows show the errand's own text.
					item.detail = new Note();
					item.detail.text = item.thumb.content;
					// Called after every thumb field is filled, so the helper sees the complete
					// errand.
					NewsFragment.formatOrderLabels(item.thumb);
					fragment.comments.add(item);
				}
				// The UI is refreshed once per response, not once per row.
				fragment.commentAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
