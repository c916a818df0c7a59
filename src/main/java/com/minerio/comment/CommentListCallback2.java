/*
 * Response handler that fills a RewardDetailFragment with the result of its comment-list request.
 * It parses the body as JSON, walks the "res_array" array in order and hands each element to
 * addComment, which builds one row and appends it. Failures are ignored.
 */
package com.minerio.comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.ResponseCallback;

final class CommentListCallback2 implements ResponseCallback {
    
    private RewardDetailFragment fragment;
    
    CommentListCallback2(RewardDetailFragment _Fragment) {
        fragment = _Fragment;
    }
    
    @Override
    public void onSuccess(String responseString) {
        // The fragment's destroyed flag is set in its onDestroy, so a response that arrives after
        // that point builds no rows.
        if (!fragment.destroyed) {
            // A malformed body or a missing array ends in the catch, and any rows already appended
            // by then stay on screen.
            try {
                JSONObject responseBody = new JSONObject(responseString);
                JSONArray commentArray = responseBody.getJSONArray("res_array");
                for (int i = 0; i < commentArray.length(); i++) {
                    JSONObject jsonObject = commentArray.getJSONObject(i);
                    fragment.addComment(jsonObject);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }
    
    @Override
    public void onFailure() {
    }
}
