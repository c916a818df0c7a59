/*
 * Tapping this view asks ShoppingDetailFragment3 to show its claim dialog through showClaimDialog.
 */
package com.minerio.comment;

import android.view.View;

final class InvokeCommentClickListener implements View.OnClickListener {
	private ShoppingDetailFragment3 fragment;

	InvokeCommentClickListener(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showClaimDialog();
	}
}
