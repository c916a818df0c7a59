/*
 * Menu item handler for a PunishDetailFragment: a tap that CommonUtil does not count as a double
 * click hides the pop-up menu and opens the claim-cancel dialog.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class LoginGuardedMenuClickListener implements View.OnClickListener {
    
    private PunishDetailFragment fragment;
    
    LoginGuardedMenuClickListener(PunishDetailFragment thumbGroupDetailFragment) {
        fragment = thumbGroupDetailFragment;
    }
    
    @Override
    public void onClick(View v) {
        if (!CommonUtil.isDoubleClick()) {
            fragment.menuView.setVisibility(View.GONE);
            fragment.showClaimCancelDialog();
        }
    }
}
