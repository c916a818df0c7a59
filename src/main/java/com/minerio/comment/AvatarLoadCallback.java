/*
 * Turns a JSON response into a row of avatar images. For each entry in res_array it creates an
 * ImageView and starts an asynchronous load of head_url through the shared ImageLoader, with an
 * AvatarImageListener that sizes the view when the load is done. It then appends the view to the
 * fragment's visitorRow. Nothing happens once the fragment is destroyed.
 */
package com.minerio.comment;

import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minerio.util.ResponseCallback;

final class AvatarLoadCallback implements ResponseCallback {

    final PunishClaimedFragment fragment;

    AvatarLoadCallback(PunishClaimedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        if (!fragment.destroyed) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray;
                jsonArray = jsonObject.getJSONArray("res_array");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    ImageView imageView = new ImageView(fragment.getActivity());
                    // The view is added to the row right away, before its image has loaded; sizing
                    // waits for onLoadingComplete.
                    ImageLoader.getInstance().displayImage(json.getString("head_url"), imageView, new AvatarImageListener(this, imageView));
                    fragment.visitorRow.addView(imageView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure() {

    }
}
