/*
 * Dialog action whose only step is closing the dialog currently held in the detail fragment's
 * dialog field.
 */
package com.minerio.comment;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

    private ErrandsDetailFragment owner;

    DismissDialogClickListener(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
    }

}
