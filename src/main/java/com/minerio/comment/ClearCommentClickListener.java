/*
 * Clears the errand detail fragment's comment input and restores its default hint. It then resets
 * the reply fields, so rootFoxeaId is the errand's foxeaId again, rootCommentId is "0",
 * replyPrefix is empty and responseTable is null.
 */
package com.minerio.comment;

import android.view.View;

final class ClearCommentClickListener implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	ClearCommentClickListener(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		this.owner.commentInput.setText("");
		this.owner.commentInput.setHint("发表评论");
		this.owner.replyPrefix = "";
		this.owner.rootFoxeaId = this.owner.errand.foxeaId;
		this.owner.rootCommentId = "0";
		this.owner.responseTable = null;
	}

}
