/*
 * Back button for CommentDetailFragment: closes the soft keyboard if CommonUtil reports it active,
 * then hands the back press to the host activity.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener12 implements View.OnClickListener
{
	private CommentDetailFragment fragment;

	BackClickListener12(CommentDetailFragment paramCommentDetailFragment)
	{
		this.fragment = paramCommentDetailFragment;
	}

	@Override
	public final void onClick(View paramView)
	{
		if (CommonUtil.isKeyboardActive())
			CommonUtil.hideKeyboard(this.fragment.rootView);
		this.fragment.getActivity().onBackPressed();
	}
}
