/*
 * Confirm button of the delete-history dialog: it removes this chat's history file from external
 * storage and empties the in-memory message list that the adapter shows.
 */
package com.minerio;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;

import com.minerio.util.CommonUtil;

import java.io.File;

final class ConfirmDeleteClickListener implements View.OnClickListener
{

	private ErrandsIMActivity activity;
	private final AlertDialog dialog;

	ConfirmDeleteClickListener(ErrandsIMActivity activity, AlertDialog localAlertDialog)
	{
		this.activity = activity;
		this.dialog = localAlertDialog;
	}

	@Override
	public final void onClick(View v)
	{
		// A second tap in quick succession is ignored, so the delete runs once per confirmation.
		if (CommonUtil.isDoubleClick())
			return;
			
		activity.moreButton.setVisibility(View.GONE);
		dialog.dismiss();
		
		File rootDir = Environment.getExternalStorageDirectory();
		// History file name is the chatId plus ".dat" under minerio/com/im.
		File chatHistory = new File(rootDir, "minerio/com/im/" + activity.chatId + ".dat");
		if (chatHistory.exists()) {
			chatHistory.delete();
		}
		
		// messages is the same list stored in NMessageFragment.messageMap, so clearing it also
		// empties the cached copy; notifyDataSetChanged then redraws the empty list.
		activity.messages.clear();
		activity.adapter.notifyDataSetChanged();
	}

}
