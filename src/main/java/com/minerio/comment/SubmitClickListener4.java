/*
 * Starts a transfer unless CommonUtil.isDoubleClick() reports a repeat tap. The button shows a
 * processing label and stops accepting clicks before submitTransfer runs, and submitTransfer
 * re-enables it on each validation failure.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class SubmitClickListener4 implements View.OnClickListener {
    private TransferFragment fragment;

    SubmitClickListener4(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!CommonUtil.isDoubleClick()) {
            fragment.submitButton.setText("处理中...");
            fragment.submitButton.setClickable(false);
            fragment.submitTransfer();
        }
    }
}
