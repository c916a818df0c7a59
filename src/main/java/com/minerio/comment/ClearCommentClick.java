/*
 * Resets the comment box of a comment screen so that the next entry is a new top-level comment
 * rather than a reply.
 */
package com.minerio.comment;

import android.view.View;

final class ClearCommentClick implements View.OnClickListener {
	private CommentFragment fragment;

	ClearCommentClick(final CommentFragment v2CommentFragment) {
		fragment = v2CommentFragment;
	}

	@Override
	public final void onClick(View v) {
		// clear input
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		// The reply target falls back to the item's author, with root comment id "0" and no reply
		// table.
		fragment.rootUserId = fragment.thumb.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
