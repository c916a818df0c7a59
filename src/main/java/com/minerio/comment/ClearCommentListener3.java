/*
 * Click handler that empties the comment box, restores its hint and resets the fragment's reply
 * target, so the next comment is posted at the item's top level.
 */
package com.minerio.comment;

import android.view.View;

final class ClearCommentListener3 implements View.OnClickListener {
	private PunishClaimedFragment fragment;

	ClearCommentListener3(PunishClaimedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.commentInput.setText("");
		fragment.commentInput.setHint("发表评论");
		fragment.replyPrefix = "";
		fragment.rootFoxeaId = fragment.teachItem.foxeaId;
		fragment.rootCommentId = "0";
		fragment.replyTable = null;
	}
}
