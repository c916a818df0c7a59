package com.minerio.comment;

import android.view.View;

/**
 * Returns the input to a top-level comment on the current teach.
 */
final class ResetReplyClickListener6 implements View.OnClickListener {

	ResetReplyClickListener6(PunishDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	private PunishDetailFragment fragment;
	@Override
	public final void onClick(View v) {
		this.fragment.commentInput.setText("");
		this.fragment.commentInput.setHint("发表评论");
		this.fragment.replyPrefix = "";
		// This is the state the reply listeners overwrite: root is the teach's author and comment
		// id is "0".
		this.fragment.rootFoxeaId = this.fragment.teach.foxeaId;
		this.fragment.rootCommentId = "0";
		this.fragment.responseTable = null;
	}
}
