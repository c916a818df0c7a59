/*
 * Dialog confirm action on the detail screen. After closing the fragment's dialog, it shows the
 * offline warning when CommonUtil.counter has reached CanteenConfig.maxCount, and otherwise claims
 * the errand.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CanteenConfig;
import com.minerio.util.CommonUtil;

final class DismissAndGrabClickListener implements View.OnClickListener {

    private ErrandsDetailFragment owner;

    DismissAndGrabClickListener(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
        // The test is >=, so a counter equal to maxCount already blocks the claim.
        if (CommonUtil.counter >= CanteenConfig.maxCount) {
            owner.showOfflineWarnDialog();
        } else {
            owner.claimErrand();
        }
    }

}
