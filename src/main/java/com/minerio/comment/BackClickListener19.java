/*
 * Back-button handler for ShareDetailFragment: if the soft keyboard is up it is hidden from the
 * fragment's root view first, then the hosting activity's normal back handling runs.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener19
    implements android.view.View.OnClickListener
{
    private ShareDetailFragment fragment;

    BackClickListener19(ShareDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        View activityRoot = fragment.rootView;
        if (CommonUtil.isKeyboardActive())
            CommonUtil.hideKeyboard(fragment.rootView);
        fragment.getActivity().onBackPressed();
    }
}
