/*
 * Handles the back tap on the errand detail screen by hiding the soft keyboard first when it is
 * up, then passing the press to the activity's back handling.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener11 implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	BackClickListener11(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		if (CommonUtil.isKeyboardActive())
		{
			CommonUtil.hideKeyboard(this.owner.rootView);
		}
		this.owner.getActivity().onBackPressed();
	}

}
