/*
 * Back button for the errand detail screen. If the soft keyboard is active, it is hidden from the
 * fragment's root view before the activity's back handling runs.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener2 implements View.OnClickListener {

    private ErrandsDetailFragment owner;
    BackClickListener2(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // hide the keyboard here if it is shown
        if (CommonUtil.isKeyboardActive()) {
            CommonUtil.hideKeyboard(owner.rootView);
        }
        owner.getActivity().onBackPressed();
    }

}
