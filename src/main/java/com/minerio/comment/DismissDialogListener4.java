/*
 * Click handler whose only effect is dismissing the AlertDialog passed to its constructor.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener4 implements View.OnClickListener {

    private final AlertDialog dialog;

    DismissDialogListener4(PunishClaimedFragment fragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
