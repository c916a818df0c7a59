/*
 * Click handler for a dialog option that blocks the other user of an EvaluationToClaimFragment. It
 * closes the dialog, hides the owner's more button and shield item, sends a blacklist GET request
 * that pairs the logged-in account id with the owner's counterpartId, and then shows a success
 * toast.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

final class BlockUserListener implements View.OnClickListener {
    private EvaluationToClaimFragment owner;
    private final AlertDialog dialog;

    BlockUserListener(EvaluationToClaimFragment t, AlertDialog dialog) {
        this.owner = t;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        owner.moreButton.setVisibility(View.GONE);
        owner.shieldItem.setVisibility(View.GONE);
        // 屏蔽用户
        {
            // 屏蔽请求
            String url = String.format("http://disk.service.example:8012/blacklist?"
                            + "foxeaid=%s&second_foxeaid=%s&type=4",
                    LoginCache.getAccountId(), owner.counterpartId);
            // The toast is shown right after this call, without looking at any result from the
            // request.
            RewardRequest.get(url, null);
            Toast.makeText(owner.getActivity().getApplicationContext(), "屏蔽成功", Toast.LENGTH_SHORT).show();
        }
    }
}
