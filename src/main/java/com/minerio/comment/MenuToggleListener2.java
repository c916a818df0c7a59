/*
 * Toggles a PunishDetailFragment's pop-up menu: a GONE menu becomes VISIBLE, and any other state,
 * INVISIBLE included, becomes GONE.
 */
package com.minerio.comment;

import android.view.View;

final class MenuToggleListener2 implements View.OnClickListener {
    
    private PunishDetailFragment fragment;
    
    MenuToggleListener2(PunishDetailFragment thumbGroupDetailFragment) {
        fragment = thumbGroupDetailFragment;
    }
    
    @Override
    public void onClick(View v) {
        if (fragment.menuView.getVisibility() == View.GONE) {
            fragment.menuView.setVisibility(View.VISIBLE);
        } else {
            fragment.menuView.setVisibility(View.GONE);
        }
    }
}
