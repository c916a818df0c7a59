/*
 * Handles the server reply to deleting an errand from ErrandDetailFragment. Both paths close the
 * loading dialog, and failure shows moreButton again. On status "success" it removes the entry at
 * fragment.position from the shared list, refreshes the adapter and navigates back. Any other
 * status only shows a toast saying the task was already claimed.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteDemandCallback implements ResponseCallback {

	private ErrandDetailFragment fragment;

	DeleteDemandCallback(ErrandDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
		fragment.loadingDialog.dismiss();
		fragment.moreButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSuccess(String response) {
		fragment.loadingDialog.dismiss();
		// The loading dialog is dismissed before this check, so it closes even when the fragment
		// is destroyed. The rest touches the activity and is skipped in that case.
		if (!fragment.destroyed) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				String status = jsonObject.getString("status");
				if ("success".equals(status)) {
					Toast.makeText(
							fragment.getActivity().getApplicationContext(),
							"需求删除", Toast.LENGTH_SHORT).show();
					if (fragment.dataList != null) {
						fragment.dataList.remove(fragment.position);
					}
					if (fragment.listAdapter != null) {
						fragment.listAdapter.notifyDataSetChanged();
					}
					fragment.getActivity().onBackPressed();
				} else {
					Toast.makeText(
							fragment.getActivity().getApplicationContext(),
							"该任务已被认领，不能删除", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged, so no toast is shown and the screen stays where
				// it is.
				e.printStackTrace();
			}
		}
	}
}
