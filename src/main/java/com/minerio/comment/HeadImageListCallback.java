/*
 * Fills the GroupDetailFragment's visitorRow with one ImageView per user in the response's
 * res_array, each loaded asynchronously from its head_url through ImageLoader. Views join the row
 * at once; HeadImageLoadListener3 sizes each one only when its image arrives.
 */
package com.minerio.comment;

import android.widget.ImageView;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class HeadImageListCallback implements ResponseCallback {
	HeadImageListCallback(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	/**
	 * Package-visible so HeadImageLoadListener3 can reach the fragment's iconSize through it.
	 */
	final GroupDetailFragment owner;

	@Override
	public final void onSuccess(final String response) {
		if (!owner.destroyed)
			try {
				final JSONObject json = new JSONObject(response);
				final JSONArray array = json.getJSONArray("res_array");
				for (int i = 0; i < array.length(); i++) {
					final JSONObject user = array.getJSONObject(i);
					final ImageView headIcon = new ImageView(owner
							.getActivity());
					ImageLoader.getInstance().displayImage(user.getString("head_url"), headIcon,
							new HeadImageLoadListener3(this, headIcon));
					owner.visitorRow.addView(headIcon);
				}
			} catch (final JSONException e) {
				// A malformed entry stops the loop; icons already added stay in the row.
				e.printStackTrace();
			}
	}

	@Override
	public final void onFailure() {
	}
}
