/*
 * Click handler that sends the comment and then resets the input and reply fields to the top
 * level.
 */
package com.minerio.comment;

import android.view.View;

final class ResetAfterSendClickListener implements View.OnClickListener {
	
	private PunishDetailFragment owner;
	
	ResetAfterSendClickListener(PunishDetailFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
	
		// Sending comes first, so sendComment() still sees the text and reply target chosen before
		// the tap.
		owner.sendComment();
		
		owner.commentInput.setText("");
		owner.commentInput.setHint("发表评论");
		
		owner.replyPrefix = "";
		owner.rootFoxeaId = owner.teach.foxeaId;
		owner.rootCommentId = "0";
		owner.responseTable = null;
	}

}
