/*
 * Back button for the canteen submit screen. It calls the activity's back handling only when
 * CommonUtil.isDoubleClick reports false, so a tap counted as a double click does nothing.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackIfNotBusyClickListener implements View.OnClickListener {

    private CanteenSubmitFragment owner;

    BackIfNotBusyClickListener(CanteenSubmitFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!CommonUtil.isDoubleClick()) {
            owner.getActivity().onBackPressed();
        }
    }

}
