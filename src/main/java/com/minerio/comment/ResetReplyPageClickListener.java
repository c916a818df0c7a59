package com.minerio.comment;

import android.view.View;

final class ResetReplyPageClickListener implements View.OnClickListener
{
	private RewardDetailFragment fragment;

	ResetReplyPageClickListener(RewardDetailFragment paramRewardDetailFragment)
	{
		this.fragment = paramRewardDetailFragment;
	}

	@Override
	public final void onClick(View paramView)
	{
		// Submits first. The lines below then clear the input and point the reply target back at
		// the thumb's foxeaId.
		this.fragment.submitComment();
		this.fragment.commentInput.setText("");
		this.fragment.commentInput.setHint("发表评论");
		this.fragment.replyPrefix = "";
		this.fragment.rootAccountId = this.fragment.thumb.foxeaId;
		this.fragment.rootCommentId = "0";
		this.fragment.replyTable = null;
	}
}
