/*
 * Turns a visitor list response into avatar images: each entry in res_array gets a new ImageView,
 * which is queued with the image loader by its head_url and appended to the fragment's visitorRow;
 * AvatarLoadListener2 sizes it later.
 */
package com.minerio.comment;

import android.widget.ImageView;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class LoadAvatarsCallback implements ResponseCallback {

	final AccompanyDetailFragmentBase fragment;

	LoadAvatarsCallback(AccompanyDetailFragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String result) {
		// Stops once the fragment reports destroyed, so no views are built for a fragment that is
		// gone.
		if (fragment.destroyed) {
			return;
		}

		// A malformed entry, or one without head_url, ends the loop; avatars added before it stay
		// in the row.
		try {
			JSONObject resObj = new JSONObject(result);
			JSONArray members = resObj.getJSONArray("res_array");
			for (int i = 0; i < members.length(); i++) {
				JSONObject member = members.getJSONObject(i);

				// 加载成员头像
				final ImageView avatar = new ImageView(fragment.getActivity());
				ImageLoader.getInstance().displayImage(member.getString("head_url"), avatar, new AvatarLoadListener2(
						LoadAvatarsCallback.this, avatar));
				fragment.visitorRow.addView(avatar);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
