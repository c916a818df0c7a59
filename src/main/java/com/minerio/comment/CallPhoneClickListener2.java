/*
 * Closes the given dialog, then starts a call intent to the phone number of the item shown on the
 * claim page.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 打电话的单击响应器
 */
final class CallPhoneClickListener2 implements View.OnClickListener {
	private CommentClaimedFragment claimPage;
	private final AlertDialog dialog;

	CallPhoneClickListener2(CommentClaimedFragment claimPage, AlertDialog dialog) {
		this.claimPage = claimPage;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// ACTION_CALL dials straight away instead of opening the dialer; the number is appended to
		// the tel: scheme as it is stored.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + claimPage.item.phone));
		claimPage.startActivity(intent);
	}
}
