package com.minerio.im;

import com.minerio.R;
import com.minerio.model.Errand;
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

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String content) {
		try {
			JSONArray resArray = new JSONObject(content)
					.getJSONArray("res_array");

			if (resArray.length() > 0) {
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
					item.createTime = object.getString("create_time");
					NewsFragment.checkNoticeItem(item);
					item.errand = new Errand();
					JSONObject errand = object.getJSONObject("thumb");
					item.errand.campus = errand.getString("campus");
					item.errand.content = errand.getString("content");
					item.errand.location = errand.getString("location");
					item.errand.headUrl = errand.getString("head_url");
					item.errand.extra = errand.getString("");
					item.errand.name = errand.getString("name");
					item.errand.publishTime = errand.getString("publish_time");
					item.errand.type = errand.getString("type");
					item.errand.gender = errand.getString("gender");
					item.errand.alreadyNum = errand.getString("already_num");
					item.errand.targetNum = errand.getString("target_num");
					item.errand.commentNum = errand.getString("comment_num");
					item.errand.followNum = errand.getString("follow_num");
					item.errand.reward = errand.getString("reward");
					item.errand.status = errand.getString("status");
					item.errand.userId = errand.getString("foxeaid");
					item.errand.deadline = errand.getString("deadline");
					item.errand.isMePublish = errand.getString("is_me_publish");
					item.errand.isMeClaimed = errand.getString("is_me_claimed");
					item.errand.phoneNum = errand.getString("phone_num");
					item.errand.payType = errand.getString("paytype");
					item.errand.picUrl = errand.getString("picurl");
					item.errand.attach = errand.getString("attach");
					NewsFragment.formatOrderLabels(item.errand);
					fragment.comments.add(item);
				}
				fragment.commentAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
