/*
 * Sends the comment, then resets the input and reply state to a top-level comment on the errand's
 * publisher.
 */
package com.minerio.comment;

import android.view.View;

final class ResetReplyClickListener3 implements View.OnClickListener {
    private ErrandClaimedFragment fragment; 
	
	ResetReplyClickListener3(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// sendComment runs before the reset, so it still sees the current text, prefix and reply
		// fields.
		fragment.sendComment();
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		fragment.rootFoxeaId = fragment.errand.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}

}
