/*
 * Dismisses the dialog and opens an SMS app addressed to contactPhone through an ACTION_VIEW
 * smsto: intent. A fixed greeting is supplied in the sms_body extra.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SendSmsListener implements View.OnClickListener {
	
	private ErrandDetailFragment fragment;
	private final AlertDialog dialog;
	
	SendSmsListener(ErrandDetailFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
        Uri uri = Uri.parse("smsto:" + fragment.contactPhone);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("sms_body", "同学您好，您在校内达上接了我发的单~");
        fragment.startActivity(intent);
    }
}
