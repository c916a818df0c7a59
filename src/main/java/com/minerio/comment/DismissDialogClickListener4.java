/*
 * Closes the AlertDialog it was built with on each click; no request is sent and no fragment state
 * changes.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener4 implements View.OnClickListener {

    private final AlertDialog dialog;

    DismissDialogClickListener4(PunishClaimedFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
