/*
 * Marks the current claim finished. It dismisses the dialog, hides the cancel and done controls,
 * sends the finish request, and sets the local item to status "3" with finished text so the list
 * changes at once.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

import java.util.Date;

import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

/**
 * 确认完成单据的单击响应器
 */
final class ConfirmClaimFinishClickListener implements View.OnClickListener {
	private CommentClaimedFragment claimPage;
	private final AlertDialog dialog;

	ConfirmClaimFinishClickListener(CommentClaimedFragment claimPage, AlertDialog dialog) {
		this.claimPage = claimPage;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		claimPage.menuCancel.setVisibility(View.GONE);
		claimPage.doneItem.setVisibility(View.GONE);
		// Sent with a null callback; the local update below neither waits for nor depends on the
		// server's reply.
		RewardRequest.get(String.format(
				"http://discovery.campus-service.example/errands/do_new_claim_finish?userid=%s&id=%s&timestamp=%s",
				LoginCache.getAccountId(), claimPage.item.id, new Date().getTime()), null);

		claimPage.item.statusText = "已完成";
		claimPage.item.status = "3";
		if (claimPage.commentAdapter != null) {
			claimPage.commentAdapter.notifyDataSetChanged();
		}
	}
}
