/*
 * Cancels the current claim. It dismisses the confirmation dialog, hides the cancel menu entry and
 * the done button, fires a cancel request, and resets the local item so the list shows it as
 * unclaimed without waiting for the server.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.view.View;

import java.util.Date;

import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

/**
 * 取消认领的单击响应器
 */
final class CancelClaimClickListener implements View.OnClickListener {
	private CommentClaimedFragment claimPage;
	private final AlertDialog dialog;

	CancelClaimClickListener(CommentClaimedFragment claimPage, AlertDialog dialog) {
		this.claimPage = claimPage;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		claimPage.menuCancel.setVisibility(View.GONE);
		claimPage.doneItem.setVisibility(View.GONE);
		// The request is sent with a null callback, so its reply is not read; the timestamp is in
		// epoch milliseconds.
		RewardRequest.get(String.format(
				"http://discovery.campus-service.example/errands/do_new_claim_cancel?userid=%s&id=%s&timestamp=%s",
				LoginCache.getAccountId(), claimPage.item.id, new Date().getTime()), null);

		// The local state is reset to status "1", not claimed by me, with the comment count as
		// status text, e.g. five comments gives "5条评论".
		claimPage.item.status = "1";
		claimPage.item.statusText = claimPage.item.commentNum + "条评论";
		claimPage.item.isMeClaimed = "0";
		if (claimPage.commentAdapter != null) {
			claimPage.commentAdapter.notifyDataSetChanged();
		}
	}
}
