/*
 * Sends the pending comment, then resets the input and reply target back to the thumb's account
 * with root comment id "0".
 */
package com.minerio.comment;

import android.view.View;

final class CancelReplyPanelListener implements View.OnClickListener {
	private RewardClaimedFragment fragment;

	CancelReplyPanelListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		// Called first so the current text and reply fields are still set when sending starts.
		fragment.sendComment();
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		fragment.authorAccountId = fragment.thumb.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
