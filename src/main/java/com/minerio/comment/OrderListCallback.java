/*
 * Loads an errand's comments into the detail screen. Each object in res_array goes to the
 * fragment's addComment in reply order. The reply is ignored once the fragment is destroyed.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderListCallback implements ResponseCallback {

    private ErrandsDetailFragment owner;

    OrderListCallback(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String data) {
        if (!owner.destroyed) {
            try {
                JSONObject root = new JSONObject(data);
                JSONArray list = root.getJSONArray("res_array");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    owner.addComment(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
