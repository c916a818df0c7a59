/*
 * Opens the IM chat screen with the errand's publisher, but only for a logged-in user; otherwise
 * it shows a short login prompt and stops. Before launching, it stores the publisher's name and
 * head URL in the shared CommonUtil.cache under foxeaId, passes foxeaId, errand id and a prefilled
 * message as extras, and sets XmppHelper.defaultStatus to the errand id.
 */
package com.minerio.comment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.minerio.im.ChatActivity;

final class ChatClickListener implements View.OnClickListener {
	private ErrandClaimedFragment fragment; 
	
	ChatClickListener(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (!com.minerio.util.LoginCache.isLoggedIn()){
			Toast.makeText(fragment.getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		// Existing entries are kept, so a name or avatar cached earlier for this id is not
		// overwritten.
		if (!com.minerio.util.CommonUtil.cache.containsKey(fragment.errand.foxeaId)){
			com.minerio.model.Pair pair = new com.minerio.model.Pair();
			pair.key = fragment.errand.name;
			pair.value = fragment.errand.headUrl;
			com.minerio.util.CommonUtil.cache.put(fragment.errand.foxeaId, pair);
		}
		Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
		intent.putExtra("from", fragment.errand.foxeaId);
		intent.putExtra("xid", fragment.errand.id);
		// The prefilled text quotes the errand content inside 【】 after a fixed lead-in.
		intent.putExtra("content", "我接了你的单子【"+ fragment.errand.content + "】");
		com.minerio.im.XmppHelper.defaultStatus = fragment.errand.id;
		fragment.getActivity().startActivity(intent);
	}
}
