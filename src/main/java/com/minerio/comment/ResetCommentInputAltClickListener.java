/*
 * Resets the errand page's comment input to a top-level comment. It clears the text, restores the
 * default hint, empties the reply prefix, targets the errand owner's id with root comment "0", and
 * drops the reply table.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 重设评论输入框的点击响应器
 */
final class ResetCommentInputAltClickListener implements View.OnClickListener {
	private ErrandClaimedFragment orderFragment;

	ResetCommentInputAltClickListener(ErrandClaimedFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public final void onClick(View v) {
		orderFragment.commentInput.setText("");
		orderFragment.commentInput.setHint("发表评论");
		orderFragment.replyPrefix = "";
		orderFragment.rootFoxeaId = orderFragment.errand.foxeaId;
		orderFragment.rootCommentId = "0";
		orderFragment.replyTable = null;
	}
}
