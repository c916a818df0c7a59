/*
 * Handles taps on rows of the session list. Pending friend requests open a confirmation dialog.
 * Other sessions open ChatActivity if the user is logged in, and first clear the row's unread
 * badge.
 */
package com.minerio.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.minerio.util.AppSettings;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import android.widget.Toast;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	NewsFragment fragment;

	MessageItemClickListener(NewsFragment fragmant) {
		this.fragment = fragmant;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// List positions are one higher than imMessages indices, so position 1 maps to element 0.
		Session session = (Session) this.fragment.imMessages.get(position - 1);

		if (session.getType().equals("msg_type_add_friend")) {
			// A request whose disposed value is empty or null is ignored. Any value other than "1"
			// can still be accepted, and "1" only logs.
			if (!TextUtils.isEmpty(session.getDisposed())) {
				if (!session.getDisposed().equals("1")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							this.fragment.context);

					builder.setItems(new String[] { "" },
							new FriendAddConfirmListener(this, session));

					builder.create().show();
				} else {
					CommonUtil.logError("");
				}
			}
		} else if (!LoginCache.isLoggedIn()) {
			Toast.makeText(this.fragment.context, "", Toast.LENGTH_SHORT).show();
		} else {
			final ViewHolder2 holder = (ViewHolder2) view.getTag();
			// The badge is hidden right away, before the list reloads.
			holder.newMsgView.setVisibility(View.GONE);
			holder.newMsgView.setText("");
			AppSettings.getPreviewView().setVisibility(View.GONE);

			Intent intent = new Intent(this.fragment.context, ChatActivity.class);
			intent.putExtra("from", session.getFrom());
			intent.putExtra("xid", session.getXid());
			intent.putExtra("content", "");
			// Records this xid as the open chat, and SessionDao.listSessions then reports zero
			// unread for it.
			XmppHelper.defaultStatus = session.getXid();

			this.fragment.startActivity(intent);
		}
	}
}
