/*
 * Replaces the canteen menu list with the goods returned for the currently selected category and
 * restores quantities already in the cart. Each entry becomes a Note with the name in text, the
 * price in color and the chosen count in level. menuLoaded is set on failure and after parsing.
 */
package com.minerio.comment;

import com.minerio.model.Note;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsReloadCallback implements ResponseCallback {
	private CanteenFragment fragment;

	GoodsReloadCallback(CanteenFragment canteen) {
		fragment = canteen;
	}

	@Override
	public final void onFailure() {
		fragment.menuLoaded = true;
	}

	@Override
	public void onSuccess(String stringBody) {
		if (fragment.getActivity() == null)
			return;

		// Clearing and notifying first empties the visible list even if parsing then fails.
		fragment.menuItems.clear();
		fragment.menuAdapter.notifyDataSetChanged();

		try {
			JSONObject jsonObject = new JSONObject(stringBody);
			JSONArray jsonArray = jsonObject.getJSONArray("res_array");
			JSONObject itemObject;
			Note model;
			String cacheKey;

			for (int sequence = 0; sequence < jsonArray.length(); sequence++) {
				itemObject = jsonArray.getJSONObject(sequence);
				model = new Note();

				itemObject.getString("id");
				model.text = itemObject.getString("name");
				model.color = itemObject.getString("price");
				model.level = 0;

				// restore the count already chosen for this item
				cacheKey = fragment.selectedKey + "_" + sequence;
				if (fragment.cart.containsKey(cacheKey)) {
					model.level = Integer.parseInt(((String) fragment.cart.get(cacheKey)).split("_")[0]);
				}

				fragment.menuItems.add(model);
			}

			fragment.menuAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		fragment.menuLoaded = true;
	}
}
