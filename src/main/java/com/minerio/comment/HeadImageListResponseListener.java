/*
 * Builds the visitor avatar row from a response. For each entry in res_array it creates an
 * ImageView, starts an asynchronous load of its head_url, and adds the view to the row at once.
 */
package com.minerio.comment;

import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.ResponseCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像信息的响应器
 */
final class HeadImageListResponseListener implements ResponseCallback {
	/**
	 * Package-visible so that the per-image load listener can read the avatar size from the page.
	 */
	final CommentClaimedFragment claimPage;

	HeadImageListResponseListener(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		if (claimPage.destroyed)
			return;

		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONArray headInfoArray = jsonObject.getJSONArray("res_array");
			for (int i = 0; i < headInfoArray.length(); i++) {
				JSONObject thumbItem = headInfoArray.getJSONObject(i);
				final ImageView headItem = new ImageView(claimPage.getActivity());
				ImageLoader.getInstance().displayImage(thumbItem.getString("head_url"), headItem,
						new HeadImageLoadListener4(this, headItem));
				// Views are added before their images finish loading; the load listener applies
				// their size later, when a load completes.
				claimPage.visitorRow.addView(headItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
