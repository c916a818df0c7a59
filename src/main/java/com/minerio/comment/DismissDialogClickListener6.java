/*
 * Dialog button that only closes its AlertDialog and changes no CommentDetailFragment state.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener6 implements View.OnClickListener
{
	private final AlertDialog dialog;

	DismissDialogClickListener6(CommentDetailFragment paramCommentDetailFragment, AlertDialog paramAlertDialog)
	{
		this.dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.dialog.dismiss();
	}
}
