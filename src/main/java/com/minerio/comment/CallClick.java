/*
 * Dial action offered inside a contact dialog: it dismisses the dialog, then starts a phone call
 * to the number of the fragment's current item.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallClick implements View.OnClickListener {
	private final AlertDialog dialog;
	private PunishClaimedFragment fragment;

	CallClick(PunishClaimedFragment claimedFragment, final AlertDialog dlg) {
		fragment = claimedFragment;
		dialog = dlg;
	}

	@Override
	public final void onClick(View v) {
		// do call
		dialog.dismiss();
		// ACTION_CALL places the call directly, so the app needs the CALL_PHONE permission; the
		// number is appended as-is to a tel: URI.
		Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ fragment.teachItem.phone));
		fragment.startActivity(it);
	}
}
