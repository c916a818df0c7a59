/*
 * Submit-button handler. It ignores taps that CommonUtil.isDoubleClick reports as repeated, shows
 * a login toast when LoginCache reports no logged-in user, and otherwise calls the owner's submit.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class SubmitClickListener implements View.OnClickListener {
    private EvaluationPublishFragment owner;

    SubmitClickListener(EvaluationPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!CommonUtil.isDoubleClick()) {
            if (!LoginCache.isLoggedIn()) {
                Toast.makeText(owner.getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
            } else {
                owner.submit();
            }
        }
    }
}
