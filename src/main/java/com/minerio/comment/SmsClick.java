/*
 * Text-message action offered in a contact dialog: it dismisses the dialog and opens a messaging
 * app addressed to the current item's phone number, with a prefilled greeting.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SmsClick implements View.OnClickListener {
	private final AlertDialog dialog;
	private PunishClaimedFragment fragment;

	SmsClick(PunishClaimedFragment claimedFragment, final AlertDialog dlg) {
		fragment = claimedFragment;
		dialog = dlg;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// 发短信并自动填好内容
		Uri smsToUri = Uri.parse("smsto:" + fragment.teachItem.phone);
		Intent it = new Intent(Intent.ACTION_VIEW, smsToUri);
		// sms_body is the extra that messaging apps read as the initial message text.
		it.putExtra("sms_body", "同学您好，我在校内达上接了您的单~");
		fragment.startActivity(it);
	}
}
