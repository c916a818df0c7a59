/*
 * Confirms a claim cancellation from a dialog. It closes the dialog, hides the cancel and done
 * controls, and sends the cancel request with the account id, the item id and the current time in
 * milliseconds. It then updates teachItem in place and refreshes the adapter.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.util.Date;

final class ClaimCancelListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private PunishClaimedFragment fragment;

    ClaimCancelListener(PunishClaimedFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.menuCancel.setVisibility(View.GONE);
        fragment.doneItem.setVisibility(View.GONE);
        // No response callback is given, so nothing here depends on what the server answers.
        RewardRequest.get(String.format("http://discovery.example/app/do_new_claim_cancel?foxeaid=%s&id=%s&timestamp=%s",
                LoginCache.getAccountId(), fragment.teachItem.id, new Date().getTime()), null);
        // Reverts to status "1" with its label and clears isMeClaimed, whatever the request returns.
        fragment.teachItem.statusText = "新发布";
        fragment.teachItem.status = "1";
        fragment.teachItem.isMeClaimed = "0";
        // The list is refreshed only when an adapter is set.
        if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
    }
}
