/*
 * Dismisses the dialog and places a phone call to the fragment's contactPhone by starting an
 * ACTION_CALL intent with a tel: URI built from it.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallPhoneListener implements View.OnClickListener {
	
	private final AlertDialog dialog;
	private ErrandDetailFragment fragment;
	
	CallPhoneListener(ErrandDetailFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_CALL,
        Uri.parse("tel:" + fragment.contactPhone));
        fragment.startActivity(intent);
    }
}
