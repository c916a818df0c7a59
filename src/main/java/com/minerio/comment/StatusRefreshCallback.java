/*
 * Refreshes the errand's state from the server while the detail fragment is alive. It reads the
 * status, whether this user claimed or published the errand, the impression mask and the score. It
 * then notifies the fragment's listener if one is set.
 */
package com.minerio.comment;

import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class StatusRefreshCallback implements ResponseCallback {

    private ErrandsDetailFragment owner;

    StatusRefreshCallback(ErrandsDetailFragment owner) {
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
                owner.errand.status = root.getString("status");
                CommonUtil.logError("change status:" + owner.errand.status);
                owner.errand.isMeClaimed = root.getString("is_me_claimed");
                owner.errand.isMePublish = root.getString("is_me_publish");

                // Only codes "2", "1", "3" and "6" set a display text; any other code keeps the
                // previous statusText.
                if ("2".equals(owner.errand.status)) {
                    owner.errand.statusText = "被抢啦";
                } else if ("1".equals(owner.errand.status)) {
                    owner.errand.statusText = "新发布";
                } else if ("3".equals(owner.errand.status)) {
                    owner.errand.statusText = "已送达";
                } else if ("6".equals(owner.errand.status)) {
                    owner.errand.statusText = "已结单";
                }
                // impression and score arrive as strings and are parsed, e.g. "5" becomes the mask
                // 5 and "4.5" the score 4.5.
                owner.impressionMask = Integer.parseInt(root.getString("impression"));
                owner.score = Float.parseFloat(root.getString("score"));
                if (owner.listener != null) {
                    owner.listener.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
