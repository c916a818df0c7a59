/*
 * Handles the grab-order response for GroupDetailFragment: a status of exactly "success" sets the
 * thumb's status to "2", swaps bottomBar2 for bottomBar, hides hideItem and counts one more taker,
 * while any other status shows a toast. Nothing runs once the fragment is destroyed.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GrabOrderCallback2 implements ResponseCallback {
	GrabOrderCallback2(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	private GroupDetailFragment owner;

	@Override
	public final void onSuccess(String response) {
		if (!owner.destroyed)
			try {
				JSONObject json = new JSONObject(response);
				if ("success".equals(json.getString("status"))) {
					owner.thumb.status = "2";
					owner.bottomBar2.setVisibility(View.GONE);
					owner.bottomBar.setVisibility(View.VISIBLE);
					owner.hideItem.setVisibility(View.GONE);
					// alreadyNum is kept as a decimal string, so it is parsed, incremented and
					// turned back into text; for example "3" becomes "4".
					owner.thumb.alreadyNum = ""
							+ (Integer.parseInt(owner.thumb.alreadyNum) + 1);
					Toast.makeText(owner.getActivity().getApplicationContext(),
							"抢单成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(owner.getActivity().getApplicationContext(),
							"该任务刚被抢走了", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	@Override
	public final void onFailure() {
	}
}
