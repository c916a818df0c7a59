/*
 * Tap handler for one suggestion row; it keeps that row's campus name and, on a tap, makes the
 * name the selection, puts it in the input and submits.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class CampusSuggestClickListener implements View.OnClickListener {
    private ModifyCampusFragment fragment;
    private final String campusName;

    CampusSuggestClickListener(ModifyCampusFragment fragment, String s) {
        this.fragment = fragment;
        this.campusName = s;
    }

    @Override
    public final void onClick(View v) {
        // Set before setText so that submit finds selectedCampus equal to the input text and takes
        // the save branch.
        this.fragment.selectedCampus = this.campusName;
        this.fragment.campusInput.setText(this.campusName);
        CommonUtil.hideKeyboard(this.fragment.campusInput);
        this.fragment.submit();
    }
}
