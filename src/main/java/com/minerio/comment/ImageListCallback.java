/*
 * Response handler that builds ErrandsMessageFragment's banner only when the reply's visible field
 * is "yes". It passes the image and link arrays along with the view, container and inflater
 * captured at construction.
 */
package com.minerio.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ImageListCallback implements ResponseCallback {
	private ErrandsMessageFragment owner;
	private final View view;
	private final ViewGroup container;
	private final LayoutInflater inflater;

	ImageListCallback(ErrandsMessageFragment owner, View view, ViewGroup group,
			LayoutInflater inflater) {
		this.owner = owner;
		this.view = view;
		this.container = group;
		this.inflater = inflater;
	}

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onSuccess(final String response) {
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(response);
			// Any other visible value, unparsable text or a missing array leaves the banner
			// unbuilt.
			if ("yes".equals(jsonObj.getString("visible"))) {
				JSONArray androidImgUrls = jsonObj
						.getJSONArray("andorid_img_list");
				JSONArray httpUrls = jsonObj.getJSONArray("http_list");
				this.owner.setupBanner(this.view, this.container,
						this.inflater, androidImgUrls, httpUrls);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
