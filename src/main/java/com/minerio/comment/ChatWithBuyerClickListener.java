/*
 * Dialog version of the chat launcher. It requires login, dismisses the dialog, stores the
 * publisher's name and head URL in CommonUtil.cache under foxeaId if absent, sets
 * XmppHelper.defaultStatus to the errand id, and starts ChatActivity with foxeaId, errand id and a
 * prefilled message quoting the errand content.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.minerio.im.ChatActivity;

final class ChatWithBuyerClickListener implements View.OnClickListener {
    private ErrandClaimedFragment fragment; 
	private final AlertDialog dialog;
	
	ChatWithBuyerClickListener(ErrandClaimedFragment fragment, AlertDialog dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// The login check runs before dismiss, so a logged-out user sees the toast while the
		// dialog stays open.
		if (!com.minerio.util.LoginCache.isLoggedIn()){
			Toast.makeText(fragment.getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.dismiss();
		// Only a missing entry is added; a cached name and avatar for this id are left as they
		// are.
		if (!com.minerio.util.CommonUtil.cache.containsKey(fragment.errand.foxeaId)){
			com.minerio.model.Pair pair = new com.minerio.model.Pair();
			pair.key = fragment.errand.name;
			pair.value = fragment.errand.headUrl;
			com.minerio.util.CommonUtil.cache.put(fragment.errand.foxeaId, pair);
		}
		Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
		intent.putExtra("from", fragment.errand.foxeaId);
		intent.putExtra("xid", fragment.errand.id);
		intent.putExtra("content", "我接了你的单子【"+ fragment.errand.content + "】");
		com.minerio.im.XmppHelper.defaultStatus = fragment.errand.id;
		fragment.getActivity().startActivity(intent);
	}

}
