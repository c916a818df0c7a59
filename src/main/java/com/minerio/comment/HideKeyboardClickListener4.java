/*
 * Brings up the soft keyboard for commentInput through CommonUtil.showKeyboard whenever the
 * attached view is tapped.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideKeyboardClickListener4 implements View.OnClickListener {
    private TeachDetailFragment3 fragment;

    HideKeyboardClickListener4(TeachDetailFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CommonUtil.showKeyboard(fragment.commentInput);
    }
}
