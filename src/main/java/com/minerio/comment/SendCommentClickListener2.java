/*
 * Send handler for CommentFragment. A logged-out user gets a toast and nothing is sent. Otherwise
 * the comment is submitted and the reply target is reset.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.LoginCache;

final class SendCommentClickListener2 implements View.OnClickListener {
	
	private CommentFragment owner;
	
	SendCommentClickListener2(CommentFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		if(!LoginCache.isLoggedIn()) {
			
			Toast.makeText(owner.getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		}
		else {
			
			// submitComment() runs before the reset, so it reads the current text and reply
			// fields.
			owner.submitComment();
			owner.commentInput.setText("");
			owner.commentInput.setHint("发表评论");
			
			owner.replyPrefix = "";
			owner.rootUserId = owner.thumb.foxeaId;
			owner.rootCommentId = "0";
			
			owner.replyTable = null;
		}
	}

}
