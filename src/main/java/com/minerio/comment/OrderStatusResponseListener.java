/*
 * Applies a fetched order status to the errand page. It copies the status and ownership flags,
 * maps known codes to display text, records whether the user has evaluated, may reveal the
 * evaluate button, and stores the impression flags and score before refreshing the adapter. A
 * failed request or a destroyed page does nothing.
 */
package com.minerio.comment;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

/**
 * 获取订单状态信息的响应器
 */
final class OrderStatusResponseListener implements ResponseCallback {
	private ErrandClaimedFragment orderFragment;

	OrderStatusResponseListener(ErrandClaimedFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		if (orderFragment.destroyed)
			return;

		try {
			JSONObject jsonObject = new JSONObject(response);
			orderFragment.errand.status = jsonObject.getString("status");
			CommonUtil.logError("change status:" + orderFragment.errand.status);
			orderFragment.errand.isMeClaimed = jsonObject.getString("is_me_claimed");
			orderFragment.errand.isMePublish = jsonObject.getString("is_me_publish");

			// Codes other than "1", "2", "3" and "6" keep whatever status text the errand already
			// had.
			if ("2".equals(orderFragment.errand.status)) {
				orderFragment.errand.statusText = "被抢啦";
			} else if ("1".equals(orderFragment.errand.status)) {
				orderFragment.errand.statusText = "新发布";
			} else if ("3".equals(orderFragment.errand.status)) {
				orderFragment.errand.statusText = "已送达";
			} else if ("6".equals(orderFragment.errand.status)) {
				orderFragment.errand.statusText = "已结单";
			}

			// An evaluated order is recorded by id in the shared cacheMap; the evaluate button
			// below shows only for status "3" when there is no such entry.
			if ("1".equals(jsonObject.getString("is_me_evaluated"))) {
				CommonUtil.cacheMap.put(orderFragment.errand.id, "0");
			}
			orderFragment.evaluable = true;

			if ("3".equals(orderFragment.errand.status) && (!CommonUtil.cacheMap.containsKey(orderFragment.errand.id))) {
				orderFragment.doneParentItem.setVisibility(View.VISIBLE);
				orderFragment.doneItem.setBackgroundResource(R.drawable.publishbtn);
				orderFragment.doneText.setText("可评价同学");
			}

			// A parse error here leaves the earlier fields updated but skips the adapter refresh.
			// For example, a score of "4.5" parses, while "abc" throws NumberFormatException.
			orderFragment.flags = Integer.parseInt(jsonObject.getString("impression"));
			orderFragment.score = Float.parseFloat(jsonObject.getString("score"));

			if (orderFragment.adapter != null) {
				orderFragment.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
