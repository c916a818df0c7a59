/*
 * Send button for comments: when logged out, it only shows a "please log in" toast; otherwise it
 * submits the comment and resets the box to a new top-level comment.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.LoginCache;

final class PublishCommentListener implements View.OnClickListener {
	private TeachDetailFragment3 owner;
	
	PublishCommentListener(TeachDetailFragment3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(owner.getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			owner.submitComment();
			// The same reset as the clear button runs, but only after submitComment returns.
			owner.commentInput.setText("");
			owner.commentInput.setHint("发表评论");
			owner.replyPrefix = "";
			owner.rootFoxeaid = owner.thumb.foxeaId;
			owner.rootCommentId = "0";
			owner.responseTable = null;
		}
	}

}
