/*
 * Opens feedback for the current item. Unless the click counts as a double click, it hides the
 * menu panel, creates a FeedbackFragment carrying the item's id, and switches the main container
 * from the claim page to it.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

/**
 * 打开反馈分栏的单击响应器
 */
final class OpenDetailFragmentClickListener implements View.OnClickListener {
	private CommentClaimedFragment claimPage;

	OpenDetailFragmentClickListener(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onClick(View arg0) {
		if (!CommonUtil.isDoubleClick()) {
			claimPage.menuPanel.setVisibility(View.GONE);
			FeedbackFragment feedbackFragment = new FeedbackFragment();
			feedbackFragment.setFeedbackId(claimPage.item.id);
			CommonUtil.switchFragment(claimPage, feedbackFragment, claimPage.getActivity().getSupportFragmentManager(), R.id.main_fragment);
		}
	}
}
