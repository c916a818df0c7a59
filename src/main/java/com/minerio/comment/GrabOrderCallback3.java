/*
 * Handles the server reply to a grab-order request made from CommentFragment. The loading dialog
 * is closed on both success and failure, before the destroyed check, so it is closed even for a
 * destroyed fragment. For a parsed reply the thumb's status becomes "2" and the default bottom bar
 * is shown. Only a "success" status switches to the second bar, marks the thumb as claimed by the
 * current user, refreshes data and shows a success toast; any other status shows a too-late toast.
 * The list adapter is notified in both cases.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GrabOrderCallback3 implements ResponseCallback {
	private CommentFragment fragment;

	GrabOrderCallback3(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String responseText) {
		fragment.loadingDialog.dismiss();

		if (fragment.destroyed) {
			return;
		}

		try {
			JSONObject json = new JSONObject(responseText);
			// Set for any parsed reply, whether or not the grab succeeded.
			fragment.thumb.status = "2";
			fragment.bottomBar2.setVisibility(View.GONE);
			fragment.bottomBar.setVisibility(View.VISIBLE);

			fragment.hideItem.setVisibility(View.GONE);

			if ("success".equals(json.getString("status"))) {
				fragment.earnText.setText("联系发单者");

				fragment.bottomBar2.setVisibility(View.VISIBLE);
				fragment.bottomBar.setVisibility(View.GONE);

				// KeyboardVisibilityListener2 checks this "1" to bring the second bar back after
				// the keyboard closes.
				fragment.thumb.isMeClaimed = "1";
				if (fragment.dataCallback != null) {
					fragment.dataCallback.refresh();
				}

				Toast.makeText(fragment.getActivity().getApplicationContext(),
						"抢单成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(fragment.getActivity().getApplicationContext(),
						"来晚了，任务已被抢走", Toast.LENGTH_SHORT).show();
			}

			if (fragment.callback != null) {
				fragment.callback.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			// A parse failure leaves status and the bars as they were.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {
		fragment.loadingDialog.dismiss();
	}
}
