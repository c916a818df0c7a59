/*
 * On click, closes the dialog, hides the fragment's more button and passes RewardRequest.get a
 * claim-finish URL holding the logged-in account id, the item id and the current time in epoch
 * milliseconds.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

import com.minerio.util.RewardRequest;

import java.util.Date;

final class ClaimFinishListener2 implements View.OnClickListener {
	private AccompanyDetailFragmentBase fragment;
	
	private final AlertDialog dialog;

	ClaimFinishListener2(AccompanyDetailFragmentBase fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		fragment.moreButton.setVisibility(View.GONE);
		RewardRequest.get(String.format("http://discovery.service.example/minerio/do_new_claim_finish?foxeaid=%s&id=%s&timestamp=%s",
				com.minerio.util.LoginCache.getAccountId(), fragment.item.id, new Date().getTime()), null);
	}
}
