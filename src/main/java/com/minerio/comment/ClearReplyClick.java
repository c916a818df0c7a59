/*
 * Submit handler: it sends the typed comment, then empties the box and resets the reply target so
 * that the next entry starts at top level.
 */
package com.minerio.comment;

import android.view.View;

final class ClearReplyClick implements View.OnClickListener {
	private PunishClaimedFragment fragment;

	ClearReplyClick(final PunishClaimedFragment claimedFragment) {
		fragment = claimedFragment;
	}

	@Override
	public final void onClick(View v) {
		// submit comment
		fragment.sendComment();
		// clear input
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		// 每次回复都会清空根节点
		fragment.rootFoxeaId = fragment.teachItem.foxeaId;
		// Root comment id "0" with a null reply table is the top-level state; these fields are
		// reset only after sendComment above has run.
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
