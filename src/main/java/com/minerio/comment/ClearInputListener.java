/*
 * Resets the comment input to its default hint and resets the reply target to the thumb's account,
 * root comment "0" and no table.
 */
package com.minerio.comment;

import android.view.View;

final class ClearInputListener implements View.OnClickListener {
	private RewardClaimedFragment fragment;

	ClearInputListener(RewardClaimedFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View v) {
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		// This reset must match the other reset listeners so that later sends target the thumb
		// again.
		fragment.authorAccountId = fragment.thumb.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
