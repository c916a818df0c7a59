/*
 * Click handler that ignores taps CommonUtil.isDoubleClick reports as double clicks. It asks
 * logged-out users to log in with a toast, and otherwise has the fragment submit its evaluation.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class ParticipateClickListener implements View.OnClickListener {
    private EvaluationToClaimFragment frg;

    ParticipateClickListener(EvaluationToClaimFragment frg) {
        this.frg = frg;
    }

    @Override
    public final void onClick(View view) {
        if (!CommonUtil.isDoubleClick()) {
            if (!LoginCache.isLoggedIn()) {
                Toast.makeText(this.frg.getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
            } else {
                this.frg.submitEvaluation();
            }
        }
    }
}
