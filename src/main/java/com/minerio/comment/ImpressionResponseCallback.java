/*
 * Parses the impression response for ImpressionFragment: impression and score arrive as strings,
 * are parsed into the fragment's fields, and updateIcons then redraws the icons and score. Nothing
 * happens once the fragment is destroyed or when the call fails.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ImpressionResponseCallback implements ResponseCallback {
	@Override
	public final void onSuccess(String result) {
		if (!owner.destroyed)
			try {
				JSONObject json = new JSONObject(result);
				owner.impression = Integer.parseInt(json
						.getString("impression"));
				owner.score = Float.parseFloat(json.getString("score"));
				owner.updateIcons();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	@Override
	public final void onFailure() {
	}

	ImpressionResponseCallback(final ImpressionFragment owner) {
		this.owner = owner;
	}

	private ImpressionFragment owner;
}
