/*
 * Closes the payment result dialog, then finishes its activity.
 */
package com.minerio.wxapi;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

	private WXPayEntryActivity activity;

	DialogDismissListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// payDialog is set in onResp before this listener is attached.
		activity.payDialog.dismiss();
		activity.finish();
	}
}
