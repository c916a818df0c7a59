/*
 * Fills the visitor row on the errand detail screen from the server's visitor list. For each
 * res_array entry it creates an ImageView and starts an asynchronous load of head_url with a
 * HeadImageLoadListener. The view is added to visitorRow right away, so row order follows reply
 * order, and each view is sized later when its image finishes.
 */
package com.minerio.comment;

import android.widget.ImageView;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

final class HeadImagesCallback implements ResponseCallback {

    final ErrandsDetailFragment owner;

    HeadImagesCallback(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String data) {
        // Once the fragment is destroyed, a late reply adds nothing.
        if (!owner.destroyed) {
            try {
                JSONObject root = new JSONObject(data);
                JSONArray list = root.getJSONArray("res_array");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    String imageUrl = object.getString("head_url");
                    final ImageView view = new ImageView(owner.getActivity());
                    ImageLoader.getInstance().displayImage(imageUrl, view, new HeadImageLoadListener(HeadImagesCallback.this, view));
                    owner.visitorRow.addView(view);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
