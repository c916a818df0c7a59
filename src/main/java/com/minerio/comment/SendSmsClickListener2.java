/*
 * Closes the dialog, then opens an SMS composer addressed to the item's phone number, with a fixed
 * greeting prefilled through the sms_body extra.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 发短信的单击响应器
 */
final class SendSmsClickListener2 implements View.OnClickListener {
	private CommentClaimedFragment claimPage;
	private final AlertDialog dialog;

	SendSmsClickListener2(CommentClaimedFragment claimPage, AlertDialog dialog) {
		this.claimPage = claimPage;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Uri smsToUri = Uri.parse("smsto:" + claimPage.item.phone);
		// ACTION_VIEW on an smsto: URI opens a composer for the user to review; nothing is sent
		// automatically.
		Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
		intent.putExtra("sms_body", "同学您好，我在校园帮上接了您的单~");
		claimPage.startActivity(intent);
	}
}
