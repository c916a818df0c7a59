/*
 * Dialog button that closes the contact dialog and opens a messaging app addressed to the
 * claimer's phone, with a fixed greeting already filled in.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SendSmsClickListener4 implements View.OnClickListener
{
	private final AlertDialog dialog;
	private CommentDetailFragment fragment;

	SendSmsClickListener4(CommentDetailFragment paramCommentDetailFragment, AlertDialog paramAlertDialog)
	{
		this.fragment = paramCommentDetailFragment;
		this.dialog = paramAlertDialog;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.dialog.dismiss();
		Uri localUri = Uri.parse("smsto:" + this.fragment.claimerPhone);
		// ACTION_VIEW on an smsto: URI only opens the composer with the sms_body extra; the user
		// still sends the message.
		Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
		localIntent.putExtra("sms_body", "同学您好，您在帮帮堂上接了我发的单~");
		this.fragment.startActivity(localIntent);
	}
}
