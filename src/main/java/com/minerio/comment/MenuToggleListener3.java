/*
 * Toggles the more-actions menu: when GONE (8) it becomes VISIBLE, and from any other state,
 * INVISIBLE included, it becomes GONE.
 */
package com.minerio.comment;

import android.view.View;

final class MenuToggleListener3
    implements android.view.View.OnClickListener
{
    private ShareDetailFragment fragment;

    MenuToggleListener3(ShareDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (fragment.menuView.getVisibility() == 8)
            fragment.menuView.setVisibility(View.VISIBLE);
        else
            fragment.menuView.setVisibility(View.GONE);
    }
}
