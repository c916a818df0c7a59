/*
 * Dismisses the contact dialog, then starts a phone call to the number stored on the detail
 * screen's order.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallClickListener3 implements View.OnClickListener {
	private TeachDetailFragment3 owner;
	private final AlertDialog dialog;
	
	CallClickListener3(TeachDetailFragment3 owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		Uri uri = Uri.parse("tel:" + owner.thumb.phone);
		// ACTION_CALL dials at once with no confirm step, and it needs the call-phone permission.
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		owner.startActivity(intent);
	}

}
