/*
 * Dialog action that closes the detail fragment's dialog and calls claimErrand directly, without
 * the counter check that DismissAndGrabClickListener makes.
 */
package com.minerio.comment;

import android.view.View;

final class DismissAndRetryClickListener implements View.OnClickListener {

    private ErrandsDetailFragment owner;

    DismissAndRetryClickListener(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
        owner.claimErrand();
    }

}
