/*
 * Menu entry that closes CommentDetailFragment's menu and swaps in a FeedbackFragment for the
 * current item inside the main_fragment container. A tap flagged as a double click is ignored.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class OpenReplyFragmentClickListener implements View.OnClickListener
{
	private CommentDetailFragment fragment;

	OpenReplyFragmentClickListener(CommentDetailFragment paramCommentDetailFragment)
	{
		this.fragment = paramCommentDetailFragment;
	}

	@Override
	public final void onClick(View paramView)
	{
		if (!CommonUtil.isDoubleClick())
		{
			this.fragment.menuView.setVisibility(View.GONE);
			FeedbackFragment localFeedbackFragment = new FeedbackFragment();
			// The id is set before switchFragment receives the new fragment.
			localFeedbackFragment.setFeedbackId(this.fragment.item.id);
			CommonUtil.switchFragment(this.fragment, localFeedbackFragment, this.fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
		}
	}
}
