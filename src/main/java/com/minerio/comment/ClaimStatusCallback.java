/*
 * Handles the read_record reply for the detail fragment. When the server reports the item as
 * claimed, it marks the shown errand with status "2" and swaps the bottom bars so bottomBar shows
 * and bottomBar2 and the hide item are gone. A reply that is not claimed, or a failed request,
 * leaves the screen unchanged.
 */
package com.minerio.comment;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.ResponseCallback;

final class ClaimStatusCallback implements ResponseCallback {
    private GroupDetailFragment frg;

    ClaimStatusCallback(GroupDetailFragment frg) {
        this.frg = frg;
    }

    @Override
    public final void onSuccess(String responseString) {
        // The reply can arrive after onDestroy, so the destroyed flag stops any view update from
        // that point on.
        if (!this.frg.destroyed) {
            try {
                JSONObject json = new JSONObject(responseString);
                // A missing or non-boolean is_claimed key throws JSONException, which is logged
                // and leaves the view state as it was.
                boolean isClaimed = json.getBoolean("is_claimed");

                if (isClaimed) {
                    this.frg.thumb.status = "2";
                    this.frg.bottomBar2.setVisibility(View.GONE);
                    this.frg.bottomBar.setVisibility(View.VISIBLE);
                    this.frg.hideItem.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure() {
    }
}
