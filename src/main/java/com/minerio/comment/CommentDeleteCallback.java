/*
 * Handles the server reply to deleting the item shown in ShoppingDetailFragment2. The JSON
 * "status" field chooses between the success path and a refusal toast. Network failures are
 * ignored.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentDeleteCallback implements ResponseCallback {

	CommentDeleteCallback(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	private ShoppingDetailFragment2 fragment;
	@Override
	public void onFailure() {}

	@Override
	public void onSuccess(String responseString) {
		// Replies can arrive after the fragment is gone; returning here keeps the code below away
		// from its views and activity.
		if (this.fragment.destroyed) {
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(responseString);
			String status = jsonObj.getString("status");
			if ("success".equals(status)) {
				Toast.makeText(this.fragment.getActivity().getApplicationContext(), "需求删除", Toast.LENGTH_SHORT).show();
				// On success: hide moreButton, drop the item at position if items exists,
				// refresh the list, then go back.
				fragment.moreButton.setVisibility(View.GONE);
				if (fragment.items != null) {
					fragment.items.remove(fragment.position);
				}
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
				fragment.getActivity().onBackPressed();
			} else {
				Toast.makeText(this.fragment.getActivity().getApplicationContext(), "该任务已被认领，不能删除", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// If "status" is missing or the body cannot be parsed, only the stack trace is
			// printed; no toast appears and the screen stays as it is.
			e.printStackTrace();
		}
	}
}
