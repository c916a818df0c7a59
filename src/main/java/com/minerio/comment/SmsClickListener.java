/*
 * SMS button of the connect dialog: it closes the dialog and opens a message addressed to
 * claimerPhone with prefilled text.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SmsClickListener implements View.OnClickListener {

	private PunishDetailFragment fragment;
	SmsClickListener(PunishDetailFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	private final AlertDialog dialog;
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
        Uri smsToUri = Uri.parse("smsto:" + fragment.claimerPhone);  
        // ACTION_VIEW with an smsto: URI only opens the composer. The sms_body extra fills the
        // text, and the user still sends it.
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);  
        intent.putExtra("sms_body", "同学您好，您在校内达上接了我发的单~");   
        this.fragment.startActivity(intent);
	}
}
