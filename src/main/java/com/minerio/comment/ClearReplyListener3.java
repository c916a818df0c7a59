/*
 * Drops any pending reply target so the next comment goes to the post itself: account
 * thumb.foxeaId, comment id "0", no reply table.
 */
package com.minerio.comment;

import android.view.View;

final class ClearReplyListener3 implements View.OnClickListener {
	private ShareDetailFragment fragment;

	ClearReplyListener3(ShareDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		fragment.rootAccountId = fragment.thumb.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
