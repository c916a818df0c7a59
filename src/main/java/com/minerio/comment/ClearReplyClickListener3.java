/*
 * Clears the comment detail fragment's input and restores its default hint. It then resets the
 * reply fields, so rootAccountId is the item's foxeaId again, rootCommentId is "0", replyPrefix is
 * empty and replyTable is null.
 */
package com.minerio.comment;

import android.view.View;

final class ClearReplyClickListener3 implements View.OnClickListener
{
	private CommentDetailFragment owner;

	ClearReplyClickListener3(final CommentDetailFragment commentDetailFragment)
	{
		this.owner = commentDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		this.owner.commentInput.setText("");
		this.owner.commentInput.setHint("发表评论");
		this.owner.replyPrefix = "";
		this.owner.rootAccountId = this.owner.item.foxeaId;
		this.owner.rootCommentId = "0";
		this.owner.replyTable = null;
	}

}
