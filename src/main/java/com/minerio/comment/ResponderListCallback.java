/*
 * Turns a res_array response into comment rows by passing each object, in order, to the fragment's
 * addCommentRow while the fragment is alive. A failed request changes nothing.
 */
package com.minerio.comment;

import com.minerio.util.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ResponderListCallback implements ResponseCallback {
    private TeachDetailFragment3 fragment;

    ResponderListCallback(TeachDetailFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String response) {
        if (!fragment.destroyed) {
            try {
                JSONObject responseObj = new JSONObject(response);
                JSONArray responseArray = responseObj.getJSONArray("res_array");
                // An empty array adds no rows. A JSONException on a later entry stops the loop but
                // keeps the rows already added.
                for (int j = 0; j < responseArray.length(); j++) {
                    JSONObject response_single = responseArray.getJSONObject(j);
                    //添加评论
                    fragment.addCommentRow(response_single);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
