/*
 * Click handler that closes the fragment's claim dialog and then calls the fragment's
 * claimRequest.
 */
package com.minerio.comment;

import android.view.View;

final class DismissAndRefreshListener2 implements View.OnClickListener {
	private CommentFragment fragment;

	DismissAndRefreshListener2(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.claimDialog.dismiss();
		fragment.claimRequest();
	}
}
