/*
 * Does the same reset as ClearInputListener2: it clears the text, restores the default hint and
 * empty prefix, points the root ids at the item's foxeaId with comment id "0" and drops
 * replyTable.
 */
package com.minerio.comment;

import android.view.View;

final class ResetReplyListener3 implements View.OnClickListener {

	private AccompanyDetailFragmentBase fragment;
	
	ResetReplyListener3(AccompanyDetailFragmentBase fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		fragment.rootFoxeaId = fragment.item.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
