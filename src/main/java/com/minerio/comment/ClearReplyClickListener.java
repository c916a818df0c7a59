package com.minerio.comment;

import android.view.View;

/**
 * Resets to a top-level comment: empty text, default hint, root account errand.foxeaId, root comment id
 * "0" and no reply table.
 */
final class ClearReplyClickListener implements View.OnClickListener {
	private ErrandsDetailFragment fragment;

	ClearReplyClickListener(ErrandsDetailFragment target) {
		this.fragment = target;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.commentInput.setText("");
		this.fragment.commentInput.setHint("发表评论");
		this.fragment.replyPrefix = "";
		this.fragment.rootFoxeaId = this.fragment.errand.foxeaId;
		this.fragment.rootCommentId = "0";
		this.fragment.replyTable = null;
	}
}
