/*
 * Dialog button handler that closes the contact dialog and opens the SMS app addressed to the
 * errand's phone through an smsto: URI, with sms_body prefilled with a fixed greeting. ACTION_VIEW
 * lets the user edit and send the message themselves.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SendSmsClickListener3 implements View.OnClickListener {
    private ErrandClaimedFragment fragment; 
	private final AlertDialog dialog;
	
	SendSmsClickListener3(ErrandClaimedFragment fragment, AlertDialog dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		Uri uri = Uri.parse("smsto:" + fragment.errand.phone);   
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
		intent.putExtra("sms_body", "同学您好，我在校内达上接了您的单~");   
		fragment.startActivity(intent);
	}
}
