/*
 * Confirms cancelling a claim. The click closes the dialog, hides the fragment's more button and
 * sends a cancel request built from the logged-in account id, the thumb's id and the current time.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.util.Date;

final class CancelClaimConfirmListener implements View.OnClickListener {
	private final AlertDialog dialog;
	private RewardClaimedFragment fragment;

	CancelClaimConfirmListener(RewardClaimedFragment parent, AlertDialog dialog1) {
		fragment = parent;
		dialog = dialog1;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// The button is hidden at once, before and regardless of the request's outcome.
		fragment.moreButton.setVisibility(View.GONE);
		// The timestamp is milliseconds since the epoch. No callback object is passed, so nothing
		// here reacts to the response.
		RewardRequest.get(String.format(
				"http://discovery.example/app/do_new_claim_cancel?foxeaid=%s&id=%s&timestamp=%s",
				LoginCache.getAccountId(), fragment.thumb.id,
				new Date().getTime()), null);
	}
}
