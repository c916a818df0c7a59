/*
 * Clears the comment box and returns the reply state to a top-level comment on the thumb: the
 * default hint, no prefix, root comment "0" and no reply table.
 */
package com.minerio.comment;

import android.view.View;

final class ResetInputClickListener3 implements View.OnClickListener {
	private ShoppingDetailFragment3 fragment;

	ResetInputClickListener3(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		fragment.rootFoxeaId = fragment.thumb.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
