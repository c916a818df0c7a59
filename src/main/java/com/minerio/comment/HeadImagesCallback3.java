/*
 * Fills PunishDetailFragment's visitor row from a server list. Each "res_array" entry gets a new
 * ImageView that is appended to visitorRow immediately, while ImageLoader fetches "head_url" in
 * the background. HeadImageLayoutListener sizes the view when loading completes.
 */
package com.minerio.comment;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HeadImagesCallback3 implements ResponseCallback {

	HeadImagesCallback3(PunishDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Package-visible so HeadImageLayoutListener can read avatarSize through it.
	 */
	final PunishDetailFragment fragment;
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
				ImageLoader.getInstance().displayImage(jsonObj.getString("head_url"), headImage, new HeadImageLayoutListener(this, headImage));
				this.fragment.visitorRow.addView(headImage);
			}
		} catch (JSONException e) {
			// An entry without "head_url" stops the loop; heads already added stay.
			e.printStackTrace();
		}
	}
}
