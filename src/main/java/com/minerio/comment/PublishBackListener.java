/*
 * Click listener that forwards a click to the back handling of the activity hosting the given
 * fragment.
 */
package com.minerio.comment;

import android.view.View;
import android.view.View.OnClickListener;

final class PublishBackListener implements OnClickListener
{
	private PublishFragment2 owner;

	PublishBackListener(PublishFragment2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		this.owner.getActivity().onBackPressed();
	}
}
