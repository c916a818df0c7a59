/*
 * Resets the comment box by clearing its text, restoring the default hint and empty prefix,
 * pointing the root ids back at the item's foxeaId with comment id "0" and dropping replyTable.
 */
package com.minerio.comment;

import android.view.View;

final class ClearInputListener2 implements View.OnClickListener {
	
	private AccompanyDetailFragmentBase fragment;
	
	ClearInputListener2(AccompanyDetailFragmentBase fragment) {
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
