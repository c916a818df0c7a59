/*
 * Click handler that passes every click to the errand detail fragment's showImpressionDialog and
 * does nothing else.
 */
package com.minerio.comment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    private ErrandsDetailFragment owner;

    RefreshClickListener(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showImpressionDialog();
    }

}
