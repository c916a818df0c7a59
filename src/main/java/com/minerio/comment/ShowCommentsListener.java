/*
 * Click handler that hides the default bottom bar and shows the second one, the same swap
 * KeyboardVisibilityListener2 makes.
 */
package com.minerio.comment;

import android.view.View;

final class ShowCommentsListener implements View.OnClickListener {
	private CommentFragment fragment;

	ShowCommentsListener(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.bottomBar.setVisibility(View.GONE);
		fragment.bottomBar2.setVisibility(View.VISIBLE);
	}
}
