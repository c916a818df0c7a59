/*
 * After a comment posts, bumps the item's comment count, rebuilds its status text from that count,
 * refreshes the list and shows a success toast.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

/**
 * 发表评论的响应器
 */
final class CommentPostResponseListener implements ResponseCallback {
	private CommentClaimedFragment claimPage;

	CommentPostResponseListener(CommentClaimedFragment claimPage) {
		this.claimPage = claimPage;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onSuccess(String response) {
		if (claimPage.destroyed)
			return;

		// The count is kept as a string: "4" becomes "5", giving the status text "5条评论". A
		// non-numeric count throws NumberFormatException here.
		claimPage.item.commentNum = (Integer.parseInt(claimPage.item.commentNum) + 1) + "";
		claimPage.item.statusText = claimPage.item.commentNum + "条评论";
		if (claimPage.commentAdapter != null) {
			claimPage.commentAdapter.notifyDataSetChanged();
		}

		Toast.makeText(claimPage.getActivity().getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
	}
}
