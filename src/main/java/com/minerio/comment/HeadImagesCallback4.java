/*
 * Fills the visitors row of a ShareDetailFragment from a JSON reply. Each object in res_array
 * becomes a square avatar ImageView, avatarSize on each side, and Universal Image Loader loads its
 * head_url image in the background.
 */
package com.minerio.comment;

import android.widget.ImageView;
import android.widget.TableRow;

import com.minerio.util.ResponseCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HeadImagesCallback4 implements ResponseCallback {
	private ShareDetailFragment fragment;

	HeadImagesCallback4(ShareDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		if (fragment.destroyed)
			return;
		try {
			JSONArray list = new JSONObject(response).getJSONArray("res_array");
			for (int i = 0; i < list.length(); i++) {
				ImageView view = new ImageView(fragment.getActivity());
				TableRow.LayoutParams params = new TableRow.LayoutParams(fragment.avatarSize, fragment.avatarSize);
				// The 6 is in pixels, not dp, and sits to the right of each avatar.
				params.setMargins(0, 0, 6, 0);
				view.setLayoutParams(params);
				ImageLoader.getInstance().displayImage(list.getJSONObject(i).getString("head_url"), view);
				// Appended after any avatars already in the row; nothing is cleared first.
				fragment.visitorRow.addView(view);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
