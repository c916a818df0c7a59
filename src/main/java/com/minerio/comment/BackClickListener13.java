/*
 * Back-button handler for a PunishDetailFragment: it hides the soft keyboard if one is showing,
 * then passes the press on to the host activity's back handling.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener13 implements View.OnClickListener {
    
    private PunishDetailFragment fragment;
    
    BackClickListener13(PunishDetailFragment thumbGroupDetailFragment) {
        fragment = thumbGroupDetailFragment;
    }
    
    @Override
    public void onClick(View v) {
        if (CommonUtil.isKeyboardActive()) {
            CommonUtil.hideKeyboard(fragment.rootView);
        }
        fragment.getActivity().onBackPressed();
    }
}
