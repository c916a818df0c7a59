/*
 * Handles a user-info response for one session row. It sets the row's name text and loads its
 * avatar, then caches the name and URL under the user id so later binds skip the request.
 */
package com.minerio.im;

import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.model.Pair;
import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class UserInfoCallback implements ResponseCallback {
	private final TextView nameView;
	private final ImageView avatarView;
	private final String userId;

	UserInfoCallback(SessionAdapter sessionAdapter, TextView nameView,
			ImageView avatarView, String userId) {
		this.nameView = nameView;
		this.avatarView = avatarView;
		this.userId = userId;
	}

	@Override
	public final void onFailure() {

	}

	/**
	 * A missing "name" or "head_url" throws before anything is shown or cached, so the next bind
	 * sends the request again.
	 */
	@Override
	public final void onSuccess(String content) {
		try {
			JSONObject object = new JSONObject(content);
			Pair pair = new Pair();
			pair.key = object.getString("name");
			pair.value = object.getString("head_url");
			nameView.setText(pair.key);
			ImageLoader.getInstance()
					.displayImage(pair.value, avatarView);
			// Cached only after the views are updated, so every successful response is stored.
			CommonUtil.cache.put(this.userId, pair);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
