/*
 * Marks the fragment's claimed item as finished after the user confirms in a dialog. It follows
 * the same sequence as the cancel path, but calls the finish endpoint and sets status "3" with its
 * label, leaving isMeClaimed unchanged.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.util.Date;

final class ClaimFinishListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private PunishClaimedFragment fragment;

    ClaimFinishListener(PunishClaimedFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.menuCancel.setVisibility(View.GONE);
        fragment.doneItem.setVisibility(View.GONE);
        RewardRequest.get(String.format("http://discovery.example/app/do_new_claim_finish?foxeaid=%s&id=%s&timestamp=%s",
                LoginCache.getAccountId(), fragment.teachItem.id, new Date().getTime()), null);
        // Local state changes right away, without waiting on the request, which was sent with no
        // callback.
        fragment.teachItem.statusText = "已完成";
        fragment.teachItem.status = "3";
        if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
    }
}
