/*
 * Dial button of the connect dialog: it closes the dialog, then starts a phone call to the
 * fragment's claimerPhone.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallClickListener implements View.OnClickListener {

	private PunishDetailFragment fragment;
	CallClickListener(PunishDetailFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	private final AlertDialog dialog;
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
		// CALL_PHONE permission.
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+fragment.claimerPhone));
		this.fragment.startActivity(callIntent); 
	}
}
