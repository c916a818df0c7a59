/*
 * Handles a click in the accepted-order dialog by opening a chat with the errand's claimer. It
 * requires login, seeds CommonUtil.cache with the claimer's nickname and head URL, then starts
 * ChatActivity with the claimer id, the errand id and a prefilled message. Before that it records
 * the errand id in XmppHelper.defaultStatus.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.minerio.im.ChatActivity;
import com.minerio.im.XmppHelper;
import com.minerio.model.Pair;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class AcceptOrderChatListener implements View.OnClickListener {

	private final AlertDialog dialog;
	private ErrandDetailFragment fragment;
	
	AcceptOrderChatListener(ErrandDetailFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}	

	@Override
	public final void onClick(View view) {
		// The login check runs before dismiss, so a logged-out user gets a toast and the dialog
		// stays open.
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(fragment.getActivity().getApplicationContext(), "请先登录",
					0).show();
			return;
		}
		dialog.dismiss();
		// The cache is filled only when no entry exists for claimedId, so an existing nickname and
		// head URL are kept.
		if (!CommonUtil.cache.containsKey(fragment.claimedId)) {
			Pair pair1 = new Pair();
			pair1.key = fragment.claimerNickname;
			pair1.value = fragment.claimerHeadUrl;
			CommonUtil.cache.put(fragment.claimedId, pair1);
		} 
		Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
		intent.putExtra("from", fragment.claimedId);
		intent.putExtra("xid", fragment.errand.id);
		intent.putExtra("content", "您接了我的单子【" + fragment.errand.content + "】");
		XmppHelper.defaultStatus = fragment.errand.id;
		fragment.getActivity().startActivity(intent);
	}
}
