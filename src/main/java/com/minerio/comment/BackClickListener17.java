/*
 * Back button of a CommentFragment: closes the soft keyboard if it is up, then hands off to the
 * activity's normal back handling.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener17 implements View.OnClickListener {

    private CommentFragment owner;
    BackClickListener17(CommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (CommonUtil.isKeyboardActive()) {
            CommonUtil.hideKeyboard(owner.rootView);
        }
        owner.getActivity().onBackPressed();
    }

}
