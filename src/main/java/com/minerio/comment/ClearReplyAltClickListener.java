/*
 * Click handler that cancels a pending reply on the punishment detail screen by emptying the
 * input, restoring the default hint and clearing the reply state.
 */
package com.minerio.comment;

import android.view.View;

final class ClearReplyAltClickListener implements View.OnClickListener {
	
	private PunishDetailFragment owner;
	
	ClearReplyAltClickListener(PunishDetailFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		owner.commentInput.setText("");
		owner.commentInput.setHint("发表评论");
		
		// These four fields together set the next comment's target back to the top level:
		// owner.teach.foxeaId and comment id "0".
		owner.replyPrefix = "";
		owner.rootFoxeaId = owner.teach.foxeaId;
		owner.rootCommentId = "0";
		owner.responseTable = null;
	}

}
