/*
 * Fills the fragment's visitorRow with head images from a server reply. Each object in res_array
 * gets a new ImageView, which is added to the row at once while its head_url image loads
 * asynchronously. HeadImageLoadListener8 sizes the view once the load completes.
 */
package com.minerio.comment;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HeadImageCallback implements ResponseCallback {

	/**
	 * Package-visible so that HeadImageLoadListener8 can read the fragment's avatarSize.
	 */
	final ErrandDetailFragment fragment;

	HeadImageCallback(ErrandDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		if (!fragment.destroyed) {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response);
				JSONArray array = jsonObject.getJSONArray("res_array");
				for (int i = 0; i < array.length(); ++i) {
					JSONObject row = array.getJSONObject(i);
					ImageView imageView = new ImageView(
							fragment.getActivity());

					ImageLoader.getInstance().displayImage(row.getString("head_url"), imageView,
								new HeadImageLoadListener8(this, imageView));
					fragment.visitorRow.addView(imageView);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
