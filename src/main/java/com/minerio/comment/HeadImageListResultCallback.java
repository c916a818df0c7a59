/*
 * Builds the visitor head-image row. For each "res_array" entry it creates an ImageView and adds
 * it to visitorRow at once, then has ImageLoader fill it from "head_url". HeadImageLoadListener10
 * sizes the view once the image is loaded.
 */
package com.minerio.comment;

import android.widget.ImageView;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class HeadImageListResultCallback implements ResponseCallback {
	/**
	 * Package-visible so that HeadImageLoadListener10 can read the fragment's iconSize.
	 */
	final ShoppingDetailFragment3 fragment;

	HeadImageListResultCallback(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onSuccess(String result) {
		// Dropped once the fragment is destroyed; an entry without "head_url" ends the loop there.
		if (!fragment.destroyed) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray array = jsonObject.getJSONArray("res_array");

				for (int i = 0; i < array.length(); i++) {
					JSONObject row = array.getJSONObject(i);
					ImageView imageView = new ImageView(fragment.getActivity());
					ImageLoader.getInstance().displayImage(row.getString("head_url"), imageView,
                            new HeadImageLoadListener10(HeadImageListResultCallback.this, imageView));
					fragment.visitorRow.addView(imageView);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
