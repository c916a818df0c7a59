/*
 * Handles the reply to deleting the task shown in PunishDetailFragment. Both callbacks close
 * loadingDialog. On "success", the task is dropped from teachList, the adapter is refreshed and
 * the screen is left; any other status gives a refusal toast. Failures and unreadable replies show
 * moreButton again.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class TaskDeleteCallback implements ResponseCallback {

	TaskDeleteCallback(PunishDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	private PunishDetailFragment fragment;
	@Override
	public void onFailure() {
		// HideAndRefreshClickListener hides moreButton before cancelRequest; showing it here
		// undoes that.
		this.fragment.loadingDialog.dismiss();
		this.fragment.moreButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(String responseString) {
		// Dismissed before the destroyed check so the dialog closes even when the fragment is
		// gone.
		this.fragment.loadingDialog.dismiss();
		if (this.fragment.destroyed) {
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(responseString);
			String status = jsonObj.getString("status");
			if ("success".equals(status)) {
				Toast.makeText(this.fragment.getActivity().getApplicationContext(), "需求删除", Toast.LENGTH_SHORT).show();
	    		if (this.fragment.teachList != null) {
	    			// The entry at listPosition is removed before the adapter is notified, so the
	    			// list matches once back is pressed.
	    			this.fragment.teachList.remove(this.fragment.listPosition);
	    		}
	    		if (this.fragment.listAdapter != null) {
	    			this.fragment.listAdapter.notifyDataSetChanged();
	    		}
				this.fragment.getActivity().onBackPressed();
			} else {
				Toast.makeText(this.fragment.getActivity().getApplicationContext(), "该任务已被认领，不能删除", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// An unparsable reply or a missing "status" shows a failure toast and brings
			// moreButton back.
			Toast.makeText(this.fragment.getActivity().getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
			this.fragment.moreButton.setVisibility(View.VISIBLE);
		}
	}
}
