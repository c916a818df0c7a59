/*
 * Back button handler for the chat screen: hides the keyboard, clears CommonUtil.tag and closes
 * the activity, the same steps as the back key in ErrandsIMActivity.
 */
package com.minerio;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener implements View.OnClickListener
{

	private ErrandsIMActivity activity;

	BackClickListener(ErrandsIMActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		CommonUtil.hideKeyboard(activity.rootView);
		// Resets the tag that onCreate set from chatId and counterpartId.
		CommonUtil.tag = "";
		activity.finish();
	}

}
