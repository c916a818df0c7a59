/*
 * Fills the claimer header of ShoppingDetailFragment2 from a user-info reply: the phone number
 * goes into pending, the head picture loads via ImageLoader, and a gender icon, name and campus
 * are set.
 */
package com.minerio.comment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minerio.R;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentUserInfoCallback implements ResponseCallback {

	CommentUserInfoCallback(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	private ShoppingDetailFragment2 fragment;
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
			this.fragment.pending = jsonObj.getString("phone_num");
			ImageLoader.getInstance().displayImage(jsonObj.getString("head_url"), this.fragment.claimerHead);
			String gender = jsonObj.getString("gender");
			// Only "1" picks v2male; every other gender string, empty included, gets v2female.
			if ("1".equals(gender)) {
				this.fragment.claimerGender.setImageResource(R.drawable.v2male);
			} else {
				this.fragment.claimerGender.setImageResource(R.drawable.v2female);
			}
			this.fragment.claimerName.setText(jsonObj.getString("name"));
			this.fragment.claimerCampus.setText(jsonObj.getString("campus"));
		} catch (JSONException e) {
			// Keys are read in order, so a missing key stops the rest; without "campus", every
			// field but campus is already set.
			e.printStackTrace();
		}
	}
}
