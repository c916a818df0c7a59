/*
 * Resets the comment box to a new top-level comment: it clears the text and reply prefix, points
 * the target back at the order itself, and drops responseTable.
 */
package com.minerio.comment;

import android.view.View;

final class ClearCommentListener5 implements View.OnClickListener {
	private TeachDetailFragment3 owner;
	
	ClearCommentListener5(TeachDetailFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.commentInput.setText("");
		// The hint means "Post a comment".
		owner.commentInput.setHint("发表评论");
		owner.replyPrefix = "";
		owner.rootFoxeaid = owner.thumb.foxeaId;
		owner.rootCommentId = "0";
		owner.responseTable = null;
	}

}
