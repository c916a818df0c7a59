/*
 * Handles the grab-task reply. A "status" of "success" marks the thumb's status as "2", swaps
 * bottomBarAlt for bottomBar, hides hideItem and shows a success toast. Any other status shows a
 * toast saying the task was taken.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GrabTaskResultCallback implements ResponseCallback {
	private ShoppingDetailFragment3 fragment;

	GrabTaskResultCallback(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onSuccess(String result) {
		// Ignored once the fragment is destroyed; a reply without "status" ends in the catch and
		// shows nothing.
		if (!fragment.destroyed) {
			try {
				JSONObject jsonResult = new JSONObject(result);
				String status = jsonResult.getString("status");
				if ("success".equals(status)) {
					fragment.thumb.status = "2";
					fragment.bottomBarAlt.setVisibility(View.GONE);
					fragment.bottomBar.setVisibility(View.VISIBLE);
					fragment.hideItem.setVisibility(View.GONE);
					Toast.makeText(fragment.getActivity().getApplicationContext(), "抢单成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(fragment.getActivity().getApplicationContext(), "该任务刚被抢走了", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
