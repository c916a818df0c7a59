/*
 * Back button handler for GroupDetailFragment: it first hides the soft keyboard from the
 * fragment's root view when one is up, then runs the activity's back action.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener7 implements View.OnClickListener {
	BackClickListener7(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	private GroupDetailFragment owner;

	@Override
	public final void onClick(View v) {
		if (CommonUtil.isKeyboardActive())
			CommonUtil.hideKeyboard(owner.rootView);
		owner.getActivity().onBackPressed();
	}
}
