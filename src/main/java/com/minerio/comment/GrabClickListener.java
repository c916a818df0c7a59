/*
 * Handles the grab button according to the task's current state. Status "1" opens the claim
 * dialog, and a task already claimed by this user opens the contact dialog. Anything else swaps
 * back to bottomBar and shows a toast saying another user took the task.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.CommonUtil;

final class GrabClickListener implements View.OnClickListener {
    private TeachDetailFragment3 fragment;

    GrabClickListener(TeachDetailFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The whole tap is ignored whenever CommonUtil.isDoubleClick() returns true.
        if (!CommonUtil.isDoubleClick()) {
            if ("1".equals(fragment.thumb.status)) {
                fragment.showClaimDialog();
            } else if ("1".equals(fragment.thumb.isMeClaimed)) {
                fragment.showConnectDialog();
            } else {
                fragment.bottomBar2.setVisibility(View.GONE);
                fragment.bottomBar.setVisibility(View.VISIBLE);
                Toast.makeText(fragment.getActivity().getApplicationContext(), "被其他同学抢走啦", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
