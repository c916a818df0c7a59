/*
 * Sends the current comment through the fragment's sendComment, then clears the input and resets
 * the reply fields so they target the errand itself.
 */
package com.minerio.comment;

import android.view.View;

final class ResetAfterCloseClickListener implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	ResetAfterCloseClickListener(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		// The fields are reset only after sendComment returns, so it sees them as they were typed.
		this.owner.sendComment();
		this.owner.commentInput.setText("");
		this.owner.commentInput.setHint("发表评论");
		this.owner.replyPrefix = "";
		this.owner.rootFoxeaId = this.owner.errand.foxeaId;
		this.owner.rootCommentId = "0";
		this.owner.responseTable = null;
	}

}
