/*
 * Send button of the chat screen: it sends the typed text over the XMPP chat and appends it to the
 * shared message list. It then updates or creates the conversation summary in
 * NMessageFragment.conversations that matches CommonUtil.tag. The input is cleared afterwards
 * unless the send threw.
 */
package com.minerio;

import android.view.View;
import android.widget.Toast;

import com.minerio.comment.NMessageFragment;
import com.minerio.model.Entry;
import com.minerio.model.StatusRecord;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.XmppManager;

import org.jivesoftware.smack.XMPPException;

final class SendClickListener implements View.OnClickListener
{

	private ErrandsIMActivity activity;

	SendClickListener(ErrandsIMActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		String content = activity.commentInput.getText().toString();
		// Empty input only gets a toast asking for a message.
		if (content.length() > 0)
		{	
			try
			{
				XmppManager.isConnected2();
				// When the list is empty, the intent's content goes out first; with chatId 42 and
				// content "hello" the first message is "42__hello", then the typed text follows
				// with the same prefix. activity.chat must already be set by CreateChatTask.
				if (activity.messages.size() <= 0)
				{
					activity.chat.sendMessage(activity.chatId + "__" + activity.content);
					activity.messages.add(new Entry(LoginCache.getAccountId(), activity.content,
							CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"), "OUT", 1));
				}
				activity.chat.sendMessage(activity.chatId + "__" + content);
				// Each entry records account, text, a yyyy-MM-dd HH:mm:ss timestamp, direction OUT
				// and 1.
				activity.messages.add(new Entry(LoginCache.getAccountId(), content,
						CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"), "OUT", 1));
			} catch (XMPPException e)
			{
				// A failed send is logged and reported; the typed text is kept and the conversation
				// is not updated.
				e.printStackTrace();
				activity.adapter.notifyDataSetChanged();
				Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
				return;
			}

			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(activity.listView.getBottom());
			boolean existing = false;
			// Finds the summary whose label equals the current tag; only the first match is
			// updated.
			for (Object item : NMessageFragment.conversations) {
				StatusRecord conversation = (StatusRecord) item;
				if (CommonUtil.tag.equals(conversation.label)) {
					// The same code 0 and retryCount 2 are written for existing and new summaries.
					conversation.code = 0;
					conversation.message = content;
					conversation.retryCount = 2;
					NMessageFragment.refresh();
					existing = true;
					break;
				}
			}
			if (!existing) {
				StatusRecord newConversation = new StatusRecord();
				newConversation.message = content;
				newConversation.code = 0;
				newConversation.label = CommonUtil.tag;
				newConversation.retryCount = 2;
				NMessageFragment.conversations.add(newConversation);
				NMessageFragment.refresh();
			}
		} else
		{
			Toast.makeText(activity, "请输入信息", Toast.LENGTH_SHORT).show();
		}
		activity.commentInput.setText("");
	}

}
