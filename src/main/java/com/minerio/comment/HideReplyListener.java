/*
 * Click handler that opens the soft keyboard for the fragment's comment input, without changing
 * the reply target or hint.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideReplyListener implements View.OnClickListener {
    private PunishClaimedFragment fragment;

    HideReplyListener(PunishClaimedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CommonUtil.showKeyboard(fragment.commentInput);
    }
}
