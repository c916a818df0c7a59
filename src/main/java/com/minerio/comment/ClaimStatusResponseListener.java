/*
 * Applies a fetched status response to the detail fragment's item. The status and ownership flags
 * are copied from the JSON, then a status text or an expired status is derived, and the adapter is
 * refreshed. A failed request or a destroyed fragment leaves everything unchanged.
 */
package com.minerio.comment;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

/**
 * 获取单据状态的响应器
 */
final class ClaimStatusResponseListener implements ResponseCallback {
	private CommentFragment detail;

	ClaimStatusResponseListener(CommentFragment detail) {
		this.detail = detail;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		// The reply can arrive after the fragment is gone, so its views and data are left alone.
		if (detail.destroyed)
			return;

		try {
			JSONObject jsonObject = new JSONObject(response);
			detail.thumb.status = jsonObject.getString("status");
			CommonUtil.logError("change status:" + detail.thumb.status);
			detail.thumb.isMeClaimed = jsonObject.getString("is_me_claimed");
			detail.thumb.isMePublish = jsonObject.getString("is_me_publish");

			if ("2".equals(detail.thumb.status)) {
				detail.thumb.statusText = "被抢啦";
			} else if ("1".equals(detail.thumb.status)) {
				// 超过截止时间的新单据标记为过期
				long time1 = detail.dateFormat.parse(detail.thumb.deadline).getTime() / 1000;
				// Both times are in whole seconds. For example, a deadline one second in the past
				// makes time2 greater than time1, so the status becomes "4".
				long time2 = new Date().getTime() / 1000;
				if (time2 > time1) {
					detail.thumb.status = "4";
				}
			}

			if (detail.callback != null) {
				detail.callback.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
