/*
 * Tap handler for the errand's action button. After filtering double taps, it requires a logged-in
 * user. It then either asks to confirm finishing when the errand has status "3", or opens the
 * evaluation fragment for the claimer in the main container.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class OpenBidClickListener implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	OpenBidClickListener(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		if (!CommonUtil.isDoubleClick())
		{
			if (!LoginCache.isLoggedIn())
			{
				Toast.makeText(this.owner.getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			}
			else if ("3".equals(this.owner.errand.status))
			{
				this.owner.showFinishConfirm();
			}
			else
			{
				// The owner's layout listener is detached before the fragment is switched. Below
				// API 16 only the older method name exists.
				if (Build.VERSION.SDK_INT < 16)
				{
					this.owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.owner.layoutListener);
				}
				else {
					this.owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.owner.layoutListener);
				}
				final EvaluationToClaimFragment newFragment = new EvaluationToClaimFragment();
				// The new fragment receives the claimer's nickname, head URL and claim id,
				// together with the errand and the list adapter so it can refresh the list.
				newFragment.setTarget(this.owner.claimerNickname, this.owner.claimerHeadUrl, this.owner.errand.id, this.owner.claimedId, this.owner.errand, this.owner.listAdapter);
				CommonUtil.switchFragment(this.owner, newFragment, this.owner.getActivity().getSupportFragmentManager(), R.id.main_fragment);
			}
		}
	}

}
