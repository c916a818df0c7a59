/*
 * Runs off the main thread to open a Smack chat with the counterpart and store it in
 * activity.chat, which SendClickListener later sends through.
 */
package com.minerio;

import com.minerio.util.XmppManager;

final class CreateChatTask implements Runnable
{

	private ErrandsIMActivity activity;

	CreateChatTask(ErrandsIMActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// The address is counterpartId plus a fixed domain, and no message listener is passed.
		activity.chat = XmppManager.getConnection().getChatManager().createChat(activity.counterpartId + "@xim.app.example", null);
	}

}
