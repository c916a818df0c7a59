/*
 * Click handler that only closes the fragment's claim dialog and leaves all other fragment state
 * unchanged.
 */
package com.minerio.comment;

import android.view.View;

final class DismissDialogListener7 implements View.OnClickListener {
	private CommentFragment fragment;

	DismissDialogListener7(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.claimDialog.dismiss();
	}
}
