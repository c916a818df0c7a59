/*
 * Fills the fragment's visitorRow with one avatar per entry of res_array, in array order. Each
 * ImageView is added to the row at once while ImageLoader fetches its picture asynchronously.
 * AvatarLoadListener4 then sizes the view on completion by reading this class's fragment field.
 */
package com.minerio.comment;

import android.widget.ImageView;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class ResponderAvatarCallback implements ResponseCallback {
    /**
     * Package-visible so AvatarLoadListener4 can read avatarSize through it.
     */
    final TeachDetailFragment3 fragment;

    ResponderAvatarCallback(TeachDetailFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {

    }

    @Override
    public final void onSuccess(String response) {
        if (!fragment.destroyed) {
            try {
                // A missing res_array or a bad entry throws JSONException; avatars added before
                // the bad entry stay in the row.
                JSONArray responseArray = new JSONObject(response).getJSONArray("res_array");
                for (int j = 0; j < responseArray.length(); j++) {
                    JSONObject response_single = responseArray.getJSONObject(j);
                    ImageView avatarView = new ImageView(fragment.getActivity());
                    ImageLoader.getInstance().displayImage(response_single.getString("head_url"), avatarView, new AvatarLoadListener4(this, avatarView));
                    fragment.visitorRow.addView(avatarView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
