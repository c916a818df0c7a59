/*
 * Handles the version-check response. It parses the JSON body and stores apk_url in the main
 * activity. When status is "YES", it shows a full-screen dialog and wires that dialog's ignore
 * button, update button and content image to the sibling listener classes. Those listeners reach
 * the dialog and URL through this object's activity field.
 */
package com.minerio;

import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class VersionCheckCallback implements ResponseCallback {

	final MainActivity activity;

	VersionCheckCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			// The URL is stored before the status check, so it is kept even when no update is
			// offered. A missing key throws JSONException, which is printed and ends the method.
			activity.pendingMessage = jsonObject.getString("apk_url");
			if ("YES".equals(jsonObject.getString("status"))) {
				activity.progressDialog = new Dialog(activity, R.style.Dialog_Fullscreen);
				activity.progressDialog.show();
				Window window = activity.progressDialog.getWindow();
				window.setContentView(R.layout.main_check_version_dg);
				ImageView ignore = (ImageView) window.findViewById(R.id.main_check_version_ignore);
				ImageView update = (ImageView) window.findViewById(R.id.main_check_version_action);
				ImageView content_image = (ImageView) window.findViewById(R.id.main_check_version_content);
				ignore.setOnClickListener(new VersionIgnoreClickListener(this));
				update.setOnClickListener(new VersionUpdateClickListener(this));
				ImageLoader.getInstance().loadImage(jsonObject.getString("content_url"), new ContentImageLoadListener(this, content_image));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure() {
	}
}
