/*
 * Clears the comment input and resets reply state to a top-level comment: default hint, empty
 * prefix, root user set to the errand's publisher, root comment "0" and no reply table.
 */
package com.minerio.comment;

import android.view.View;

final class ResetInputClickListener2 implements View.OnClickListener {
    private ErrandClaimedFragment fragment; 
	
	ResetInputClickListener2(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		fragment.rootFoxeaId = fragment.errand.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}

}
