/*
 * Closes whichever dialog the detail fragment's dialog field holds at the moment of the click, and
 * does nothing more.
 */
package com.minerio.comment;

import android.view.View;

final class DismissOnlyClickListener implements View.OnClickListener {

    private ErrandsDetailFragment owner;

    DismissOnlyClickListener(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
    }

}
