/*
 * Handles the reply to a ShareDetailFragment delete request. Only a JSON status of "success"
 * removes the entry from the fragment's comment list, refreshes that list and leaves the screen.
 * Any other status, or a failed request, makes the more button visible again.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelRequestCallback implements ResponseCallback {
	private ShareDetailFragment fragment;

	CancelRequestCallback(ShareDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
		fragment.moreButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSuccess(String response) {
		if (fragment.destroyed)
			return;
		try {
			if (!"success".equals(new JSONObject(response).getString("status"))) {
				fragment.moreButton.setVisibility(View.VISIBLE);
				return;
			}
			Toast.makeText(fragment.getActivity().getApplicationContext(), "帖子已删除", Toast.LENGTH_SHORT).show();
			// The list and its listener may each be null, so each is checked on its own.
			if (fragment.commentList != null)
				fragment.commentList.remove(fragment.commentPosition);
			if (fragment.commentListener != null)
				fragment.commentListener.notifyDataSetChanged();
			fragment.getActivity().onBackPressed();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
