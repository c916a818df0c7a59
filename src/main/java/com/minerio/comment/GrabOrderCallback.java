/*
 * Handles the server reply to claiming an errand from the detail screen. The progress dialog
 * closes on success and on failure. A success reply is used only while the fragment isn't
 * destroyed, and its status field decides whether this user won the errand. In both outcomes the
 * errand is marked with status "2", and the fragment's listener, if set, is notified to refresh.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GrabOrderCallback implements ResponseCallback {

    private ErrandsDetailFragment owner;

    GrabOrderCallback(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
        owner.progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(String data) {
        owner.progressDialog.dismiss();

        if (!owner.destroyed) {
            try {
                JSONObject res = new JSONObject(data);
                // These steps run before the status check, so both outcomes start from the taken
                // state: the first bottom bar is shown and the second is hidden.
                owner.errand.status = "2";
                owner.bottomBar2.setVisibility(View.GONE);
                owner.bottomBar.setVisibility(View.VISIBLE);
                owner.errand.statusText = "被抢啦";
                owner.statusIcon.setImageResource(R.drawable.status2);
                // Only a status of exactly "success" counts as winning. The bars swap back,
                // isMeClaimed becomes "1", the full content and payment views appear, the claimed
                // list reloads if a callback is set, and a success toast shows. Any other status
                // shows a too-late toast.
                if ("success".equals(res.getString("status"))) {
                    owner.earnText.setText("联系发单者");
                    owner.bottomBar2.setVisibility(View.VISIBLE);
                    owner.bottomBar.setVisibility(View.GONE);
                    owner.errand.isMeClaimed = "1";
                    owner.contentText.setText(owner.errand.content);
                    owner.payTypeIcon.setVisibility(View.VISIBLE);
                    owner.payTypeDesc.setVisibility(View.VISIBLE);
                    if (owner.callback != null) {
                        owner.callback.reloadMyClaimed();
                    }
                    Toast.makeText(owner.getActivity().getApplicationContext(), "抢单成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(owner.getActivity().getApplicationContext(), "来晚了，任务已被抢走", Toast.LENGTH_SHORT).show();
                }
                if (owner.listener != null) {
                    owner.listener.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
