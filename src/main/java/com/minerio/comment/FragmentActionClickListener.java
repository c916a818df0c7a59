/*
 * Click handler that filters repeated taps with CommonUtil.isDoubleClick and, on a single tap,
 * calls PunishDetailFragment's static noOp.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class FragmentActionClickListener implements View.OnClickListener {
    
    private PunishDetailFragment fragment;
    
    FragmentActionClickListener(PunishDetailFragment _fragment) {
        fragment = _fragment;
    }
    
    @Override
    public void onClick(View v) {
        if (!CommonUtil.isDoubleClick()) {
            PunishDetailFragment.noOp();
        }
    }
}
