/*
 * Main-thread handler for the chat screen: message 1 refreshes the message list and selects row
 * 130; any other what value is ignored.
 */
package com.minerio;

import android.os.Handler;
import android.os.Message;

final class ErrandsHandler extends Handler
{
	private ErrandsIMActivity activity;

	ErrandsHandler(ErrandsIMActivity errandsIMActivity)
	{
		this.activity = errandsIMActivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			return;
		// case 1 follows default, so the order of labels has no effect; being last, it needs no
		// break.
		case 1:
			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(130);
		}
	}
}
