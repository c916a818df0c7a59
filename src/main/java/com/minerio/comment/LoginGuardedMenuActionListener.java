/*
 * Menu item handler for a PunishDetailFragment: a tap that is not a double click hides the
 * fragment's pop-up menu and then shows its login warning dialog.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class LoginGuardedMenuActionListener implements View.OnClickListener {
    
    private PunishDetailFragment fragment;
    
    LoginGuardedMenuActionListener(PunishDetailFragment _thumbGroupDetailFragment) {
        fragment = _thumbGroupDetailFragment;
    }
    
    @Override
    public void onClick(View v) {
        if (!CommonUtil.isDoubleClick()) {
            fragment.menuView.setVisibility(View.GONE);
            fragment.showLoginWarnDialog();
        }
    }
}
