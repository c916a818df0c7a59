/*
 * Appends a further page of menu goods to the canteen fragment. Each res_array entry becomes a
 * Note whose text holds the name and whose color holds the price, and the adapter is then
 * refreshed. canLoadMore is set again on failure, on an empty page, and after success or a JSON
 * error, so the fragment can issue the next page request.
 */
package com.minerio.comment;

import com.minerio.model.Note;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsListCallback implements ResponseCallback {
	private CanteenFragment fragment;

	GoodsListCallback(CanteenFragment canteen) {
		fragment = canteen;
	}

	@Override
	public final void onFailure() {
		fragment.canLoadMore = true;
	}

	@Override
	public void onSuccess(String stringBody) {
		// A response that arrives after the fragment is detached is dropped without touching the
		// list.
		if (fragment.getActivity() == null)
			return;

		try {
			JSONObject jsonObject = new JSONObject(stringBody);
			JSONArray jsonArray = jsonObject.getJSONArray("res_array");
			if (1 <= jsonArray.length()) {
				JSONObject itemObject;
				Note model;

				for (int sequence = 0; sequence < jsonArray.length(); sequence++) {
					itemObject = jsonArray.getJSONObject(sequence);
					model = new Note();

					itemObject.getString("id");
					model.text = itemObject.getString("name");
					model.color = itemObject.getString("price");

					fragment.menuItems.add(model);
				}

				fragment.menuAdapter.notifyDataSetChanged();
			} else {
				// nothing more on this page, step back so the next attempt asks again
				--fragment.pageNo;
				fragment.canLoadMore = true;
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		fragment.canLoadMore = true;
	}
}
