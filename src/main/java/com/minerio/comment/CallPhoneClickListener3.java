/*
 * Dialog button handler that closes the contact dialog and starts a call to the errand's phone
 * number through a tel: URI.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

//拨打电话
final class CallPhoneClickListener3 implements View.OnClickListener {
    private ErrandClaimedFragment fragment; 
	private final AlertDialog dialog;
	
	CallPhoneClickListener3(ErrandClaimedFragment fragment, AlertDialog dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// ACTION_CALL dials at once rather than opening the dialer, so the app needs the call
		// permission for this to start.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fragment.errand.phone));   
		fragment.startActivity(intent);
	}
}
