package com.minerio.comment;

import android.view.View;

final class ClearReplyClickListener32 implements View.OnClickListener {
	
	private GroupDetailFragment3 page;
	
	ClearReplyClickListener32(GroupDetailFragment3 page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View view) {
		page.commentInput.setText("");
		page.commentInput.setHint("发表评论");
		page.replyPrefix = "";
		page.rootUserId = page.thumb.ownerId;
		page.rootCommentId = "0";
		page.replyTable = null;
	}

}
