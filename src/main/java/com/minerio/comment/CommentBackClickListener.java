/*
 * Back handler for ShoppingDetailFragment3: it hides the soft keyboard through the fragment's root
 * view when the keyboard is open, then calls the activity's onBackPressed.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class CommentBackClickListener implements View.OnClickListener {
	private ShoppingDetailFragment3 fragment;

	CommentBackClickListener(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		View root = fragment.rootView;
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(fragment.rootView);
		}
		fragment.getActivity().onBackPressed();
	}
}
