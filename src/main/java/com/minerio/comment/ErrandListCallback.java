/*
 * Handles a page of list data for DealRecordFragment. Each entry of res_array is an array read by
 * position into a TextRecord and appended to the fragment's records, then the adapter is
 * refreshed. An empty page switches the footer to a "no more" text. initialLoaded is set on every
 * outcome, including a parse error and a failed request.
 */
package com.minerio.comment;

import com.minerio.model.TextRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ErrandListCallback implements
	    com.minerio.util.ResponseCallback {
	private DealRecordFragment owner;

	ErrandListCallback(DealRecordFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject jObject = new JSONObject(response);
			JSONArray jArray = jObject.getJSONArray("res_array");
			if (1 <= jArray.length()) {
					owner.listView.setFooterText("查看更多");
					for (int i = 0; i < jArray.length(); i++) {
						// Indexes 0 to 4 map to title, subtitle, author, date and summary, so the
						// server must keep this order.
						JSONArray tArray = jArray.getJSONArray(i);
						TextRecord textRecord = new TextRecord();
						textRecord.title = tArray.getString(0);
						textRecord.subtitle = tArray.getString(1);
						textRecord.author = tArray.getString(2);
						textRecord.date = tArray.getString(3);
						textRecord.summary = tArray.getString(4);
						// Records are appended, not replaced, so the pages build up in the list.
						owner.records.add(textRecord);
					}
					owner.adapter.notifyDataSetChanged();
					owner.initialLoaded = true;
				} else {
					owner.listView.setFooterText("没有更多了");
					owner.initialLoaded = true;
				}
		} catch (JSONException e) {
			e.printStackTrace();
			owner.initialLoaded = true;
		}
	}

	@Override
	public void onFailure() {
		owner.initialLoaded = true;
	}
}
