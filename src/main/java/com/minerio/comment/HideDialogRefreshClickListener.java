/*
 * Dialog button that hides the more button, closes the dialog and asks CommentDetailFragment to
 * cancelClaim.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

import com.minerio.util.CommonUtil;

final class HideDialogRefreshClickListener implements View.OnClickListener
{
	private final AlertDialog dialog;
	private CommentDetailFragment fragment;

	HideDialogRefreshClickListener(CommentDetailFragment paramCommentDetailFragment, AlertDialog paramAlertDialog)
	{
		this.fragment = paramCommentDetailFragment;
		this.dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		// A tap flagged as a double click does nothing at all, not even closing the dialog.
		if (!CommonUtil.isDoubleClick())
		{
			this.fragment.moreButton.setVisibility(View.GONE);
			this.dialog.dismiss();
			this.fragment.cancelClaim();
		}
	}
}
