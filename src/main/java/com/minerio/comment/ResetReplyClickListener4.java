/*
 * Send button for CommentDetailFragment: posts the comment, then resets the box to a top-level
 * comment on the item.
 */
package com.minerio.comment;

import android.view.View;

final class ResetReplyClickListener4 implements View.OnClickListener
{
	private CommentDetailFragment fragment;

	ResetReplyClickListener4(CommentDetailFragment paramCommentDetailFragment)
	{
		this.fragment = paramCommentDetailFragment;
	}

	@Override
	public final void onClick(View paramView)
	{
		// sendComment runs before the reset, so it still sees the typed text and the reply target.
		// After it, rootCommentId "0" and a null replyTable mark no reply.
		this.fragment.sendComment();
		this.fragment.commentInput.setText("");
		this.fragment.commentInput.setHint("发表评论");
		this.fragment.replyPrefix = "";
		this.fragment.rootAccountId = this.fragment.item.foxeaId;
		this.fragment.rootCommentId = "0";
		this.fragment.replyTable = null;
	}
}
