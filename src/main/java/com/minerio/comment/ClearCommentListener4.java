/*
 * Resets the detail screen's comment composer to a top-level comment on the shown post: it empties
 * the input, restores the default hint, and clears the reply prefix, reply target IDs and reply
 * table.
 */
package com.minerio.comment;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 缩略图点击事件：清除输入框的内容
 */
final class ClearCommentListener4 implements OnClickListener {
	private ShoppingDetailFragment3 fragment;

	ClearCommentListener4(ShoppingDetailFragment3 f) {
		fragment = f;
	}

	@Override
	public final void onClick(View v) {
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		// Pointing the root at the post owner with comment ID "0" and a null replyTable matches
		// the state onCreateView sets up, so submitComment then adds a new top-level row.
		fragment.rootFoxeaId = fragment.thumb.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
