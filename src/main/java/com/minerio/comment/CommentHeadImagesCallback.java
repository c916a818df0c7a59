/*
 * Fills the visitor row with head pictures from a server list. Each "res_array" entry gets a new
 * ImageView that is added to visitorRow at once, while ImageLoader fetches its "head_url" in the
 * background. CommentHeadImageLayoutListener sizes the view when the load ends.
 */
package com.minerio.comment;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentHeadImagesCallback implements ResponseCallback {

	CommentHeadImagesCallback(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Package-visible so CommentHeadImageLayoutListener can read headSize through it.
	 */
	final ShoppingDetailFragment2 fragment;
	@Override
	public void onFailure() {}

	@Override
	public void onSuccess(String responseString) {
		if (this.fragment.destroyed) {
			return;
		}
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(responseString);
			JSONArray tArray = jsonObj.getJSONArray("res_array");
			for (int i=0; i<tArray.length(); i++) {
				jsonObj = tArray.getJSONObject(i);
				ImageView headImage = new ImageView(this.fragment.getActivity());
				ImageLoader.getInstance().displayImage(jsonObj.getString("head_url"), headImage, new CommentHeadImageLayoutListener(this, headImage));
				fragment.visitorRow.addView(headImage);
			}
		} catch (JSONException e) {
			// An entry without "head_url" stops the loop; heads added before it stay in the row.
			e.printStackTrace();
		}
	}
}
