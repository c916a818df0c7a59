/*
 * Performs the same reset as ClearReplyClickListener, step for step, so a reply in progress is
 * dropped and the next comment is top-level; change both together.
 */
package com.minerio.comment;

import android.view.View;

final class ResetReplyClickListener implements View.OnClickListener {
	private ErrandsDetailFragment fragment;

	ResetReplyClickListener(ErrandsDetailFragment target) {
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
