/*
 * Click handler that raises the soft keyboard for CommentDetailFragment's comment input through
 * CommonUtil.showKeyboard.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideKeyboardClickListener2 implements View.OnClickListener
{
	private CommentDetailFragment fragment;

	HideKeyboardClickListener2(CommentDetailFragment paramCommentDetailFragment)
	{
		this.fragment = paramCommentDetailFragment;
	}

	@Override
	public final void onClick(View paramView)
	{
		CommonUtil.showKeyboard(this.fragment.commentInput);
	}
}
