/*
 * Clears the comment input and puts the GroupDetailFragment's reply state back to its defaults:
 * the default hint, an empty reply prefix, the thumb's own foxeaId as root, comment id "0" and no
 * reply table.
 */
package com.minerio.comment;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
	ClearInputClickListener(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	private GroupDetailFragment owner;

	@Override
	public final void onClick(View v) {
		owner.commentInput.setText("");
		owner.commentInput.setHint("发表评论");
		owner.replyPrefix = "";
		owner.rootFoxeaId = owner.thumb.foxeaId;
		owner.rootCommentId = "0";
		owner.replyTable = null;
	}
}
