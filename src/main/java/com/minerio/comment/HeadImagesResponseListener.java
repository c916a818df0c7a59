/*
 * Handles the visitors response. Each res_array entry produces an avatar ImageView that is added
 * to the fragment's visitorRow at once, while its head_url image loads asynchronously.
 */
package com.minerio.comment;

import android.widget.ImageView;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class HeadImagesResponseListener implements ResponseCallback {
	/**
	 * Package-visible so that HeadImageLoadListener5 can read fragment.iconSize through this
	 * object.
	 */
	final RewardClaimedFragment fragment;

	HeadImagesResponseListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		if (!fragment.destroyed) {
			try {
				JSONObject content = new JSONObject(response);
				// An empty array adds nothing. A missing key or entry stops the loop, and avatars
				// added before it remain.
				JSONArray array = content.getJSONArray("res_array");
				for (int i = 0; i < array.length(); ++i) {
					JSONObject item = array.getJSONObject(i);
					ImageView avatar = new ImageView(fragment.getActivity());
					ImageLoader.getInstance().displayImage(item.getString("head_url"), avatar,
							new HeadImageLoadListener5(this, avatar));
					// The view is added before its image finishes loading. Its size is set later
					// by the load listener.
					fragment.visitorRow.addView(avatar);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
