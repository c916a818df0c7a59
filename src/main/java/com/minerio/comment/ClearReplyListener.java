/*
 * Resets the reply state so the next post becomes a top-level comment on the errand: input and
 * prefix cleared, target back to the poster with root id "0", replyTable null.
 */
package com.minerio.comment;

import android.view.View;

final class ClearReplyListener implements View.OnClickListener {

	private AccompanyDetailFragmentBase fragment;

	ClearReplyListener(AccompanyDetailFragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// reply the bounty
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		fragment.rootFoxeaId = fragment.item.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
