/*
 * Click handler that forwards every tap to the errand detail fragment's showClaimerImpression and
 * holds no state beyond that fragment reference.
 */
package com.minerio.comment;

import android.view.View;

final class ClaimerImpressionClickListener implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	ClaimerImpressionClickListener(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		this.owner.showClaimerImpression();
	}

}
