/*
 * Builds the row of replier avatars from a server reply. Each entry of the "res_array" JSON array
 * gets a new ImageView that is appended to the fragment's visitor row at once. ImageLoader then
 * fetches the entry's "head_url" into that view, and AvatarImageLoadListener sizes the view when
 * the load completes. Replies that arrive after the fragment is destroyed are ignored, and
 * failures do nothing.
 */
package com.minerio.comment;

import android.widget.ImageView;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class ReplierListCallback implements ResponseCallback {
	/**
	 * Package-visible so AvatarImageLoadListener can read the fragment's iconSize.
	 */
	final CommentFragment fragment;

	ReplierListCallback(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String responseText) {
		if (fragment.destroyed) {
			return;
		}

		try {
			JSONObject json = new JSONObject(responseText);
			JSONArray repliers = json.getJSONArray("res_array");
			for (int i = 0; i < repliers.length(); i++) {
				JSONObject replier = repliers.getJSONObject(i);

				ImageView avatarView = new ImageView(fragment.getActivity());
				ImageLoader.getInstance().displayImage(replier.getString("head_url"),
						avatarView,
						new AvatarImageLoadListener(this, avatarView));

				fragment.visitorRow.addView(avatarView);
			}
		} catch (JSONException e) {
			// A bad entry stops the loop, and avatars added before it stay in the row.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {
	}
}
