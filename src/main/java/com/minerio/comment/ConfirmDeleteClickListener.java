/*
 * Confirm handler for a PunishDetailFragment dialog: it first dismisses the fragment's dialog,
 * then calls the fragment's reportNoTeacher.
 */
package com.minerio.comment;

import android.view.View;

final class ConfirmDeleteClickListener implements View.OnClickListener {
    
    private PunishDetailFragment fragment;
    
    ConfirmDeleteClickListener(PunishDetailFragment _fragment) {
        fragment = _fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
        fragment.reportNoTeacher();
    }
}
