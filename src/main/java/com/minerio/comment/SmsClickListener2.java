/*
 * Dismisses the contact dialog and opens the messaging app addressed to the order's phone number.
 * The body is prefilled with a greeting saying the sender took the order.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SmsClickListener2 implements View.OnClickListener {
	private TeachDetailFragment3 owner;
	private final AlertDialog dialog;
	
	SmsClickListener2(TeachDetailFragment3 owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		Uri uri = Uri.parse("smsto:" + owner.thumb.phone);
		// ACTION_VIEW only opens the draft, and the user still sends it.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.putExtra("sms_body", "同学您好，我在速帮上接了您的单~");
		owner.startActivity(intent);
	}

}
