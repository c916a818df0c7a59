/*
 * Forwards each tap to the errand detail fragment's showImpression; it reads and changes nothing
 * else.
 */
package com.minerio.comment;

import android.view.View;

final class ImpressionClickListener implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	ImpressionClickListener(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		this.owner.showImpression();
	}

}
