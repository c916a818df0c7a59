/*
 * Dialog button that closes the contact dialog and starts a direct phone call to the claimer
 * number CommentDetailFragment holds.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallPhoneClickListener4 implements View.OnClickListener
{
	private final AlertDialog dialog;
	private CommentDetailFragment fragment;

	CallPhoneClickListener4(CommentDetailFragment paramCommentDetailFragment, AlertDialog paramAlertDialog)
	{
		this.fragment = paramCommentDetailFragment;
		this.dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.dialog.dismiss();
		// claimerPhone is filled by LoadUserInfoCallback from phone_num. ACTION_CALL dials at once
		// and needs the CALL_PHONE permission.
		Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.fragment.claimerPhone));
		this.fragment.startActivity(localIntent);
	}
}
