/*
 * Handles the server reply to a grab attempt. The loading dialog is closed first on every path.
 * Then, if the fragment is still alive, the local thumb is marked as grabbed ("2", "被抢啦") and
 * bottomBar is shown. A "success" status switches back to bottomBar2, relabels the button for
 * contacting the poster and sets isMeClaimed to "1", so GrabClickListener's next tap opens the
 * contact dialog instead of the claim dialog.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GrabResultCallback implements ResponseCallback {
    private TeachDetailFragment3 fragment;

    GrabResultCallback(TeachDetailFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
        // Dismissed before any other step, so a failed request never leaves the dialog showing.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onSuccess(final String response) {
        fragment.loadingDialog.dismiss();
        if (!fragment.destroyed) {
            try {
                JSONObject resultObj = new JSONObject(response);
                // A reply without "status" throws here, before thumb or the bars are changed.
                String status = resultObj.getString("status");
                //修改本地对象
                fragment.thumb.status = "2";
                fragment.bottomBar2.setVisibility(View.GONE);
                fragment.bottomBar.setVisibility(View.VISIBLE);
                fragment.thumb.statusText = "被抢啦";
                if ("success".equals(status)) {

                    //抢单成功
                    fragment.bottomBar2.setVisibility(View.VISIBLE);
                    fragment.bottomBar.setVisibility(View.GONE);
                    fragment.earnText.setText("联系发单者");
                    fragment.thumb.isMeClaimed = "1";
                    if (fragment.callback != null) {
                        fragment.callback.reloadMyClaimed();
                    }
                    Toast.makeText(fragment.getActivity().getApplicationContext(), "抢单成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.getActivity().getApplicationContext(), "来晚了，任务已被抢走", Toast.LENGTH_SHORT).show();
                }
                // Runs for both outcomes, after thumb has already been changed.
                if (fragment.commentCallback != null) {
                    fragment.commentCallback.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
