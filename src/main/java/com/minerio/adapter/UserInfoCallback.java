/*
 * Receives the user-info reply for one IM notification row. On success it reads "name" and
 * "head_url" from the JSON and puts them in the row's badge text, head image and holder fields. It
 * also caches them as a Pair under the label's second part, so later binds skip the request. On
 * failure it shows the default name and default head image.
 */
package com.minerio.adapter;

import com.minerio.model.Pair;
import com.minerio.model.RowHolder;
import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class UserInfoCallback implements ResponseCallback {

	/******************************************************************************/

	private final RowHolder holder;
	private final String[] parts;
	private ImNotificationAdapter adapter;

	/******************************************************************************/

	UserInfoCallback(final ImNotificationAdapter adapter, final RowHolder holder,
			final String[] parts) {
		this.adapter = adapter;
		this.holder = holder;
		this.parts = parts;
	}

	/******************************************************************************/

	@Override
	public void onFailure() {
		this.holder.badgeView.setText("校内达");
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8082/default_head.png", this.holder.iconView);
	}

	/******************************************************************************/

	@Override
	public void onSuccess(final String result) {
		try {
			final JSONObject object = new JSONObject(result);

			this.holder.badgeView.setText(object.getString("name"));
			// This follows the adapter's one-shot skip flag: false skips this head load, and the
			// flag is then reset to true.
			if (this.adapter.headLoadEnabled) {
				ImageLoader.getInstance().displayImage(object.getString("head_url"), this.holder.iconView);
			}
			this.adapter.headLoadEnabled = true;

			this.holder.imageUrl = object.getString("name");
			this.holder.linkUrl = object.getString("head_url");

			// The cache entry is written only after every getString succeeds. A missing key throws
			// JSONException before caching, while the views may already have been updated.
			final Pair p = new Pair();
			p.key = object.getString("name");
			p.value = object.getString("head_url");
			CommonUtil.cache.put(this.parts[1], p);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	/******************************************************************************/

}
