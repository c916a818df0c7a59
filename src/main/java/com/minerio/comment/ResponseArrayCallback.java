/*
 * Fills the fragment's comment list from a JSON response: each object in res_array is handed in
 * order to addCommentRow, unless the fragment has been destroyed. A failed request does nothing.
 */
package com.minerio.comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.ResponseCallback;

final class ResponseArrayCallback implements ResponseCallback {

    private PunishClaimedFragment fragment;

    ResponseArrayCallback(PunishClaimedFragment fragment) {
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
                    fragment.addCommentRow(json);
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
