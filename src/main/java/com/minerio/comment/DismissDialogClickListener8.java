/*
 * Cancel handler for a PunishDetailFragment dialog: it only dismisses the fragment's shared dialog
 * field and does nothing else.
 */
package com.minerio.comment;

import android.view.View;

final class DismissDialogClickListener8 implements View.OnClickListener {
    
    private PunishDetailFragment fragment;
    
    DismissDialogClickListener8(PunishDetailFragment thumbGroupDetailFragment) {
        fragment = thumbGroupDetailFragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
