/*
 * Menu item handler that opens FeedbackFragment for the current errand id. After a double-click
 * guard it detaches the keyboard layout listener from the root view, using the pre-16 method name
 * on older APIs, hides the menu and switches main_fragment to the new screen.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;

final class OpenClaimClickListener implements View.OnClickListener {
	private ErrandClaimedFragment fragment; 
	
	OpenClaimClickListener(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (com.minerio.util.CommonUtil.isDoubleClick())
			return;
		if (Build.VERSION.SDK_INT < 16)
			fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(fragment.layoutListener);
		else
			fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.layoutListener);
		fragment.menuView.setVisibility(View.GONE);
		// This local shadows the field; this.fragment is still the current screen.
		FeedbackFragment fragment = new FeedbackFragment();
		fragment.setFeedbackId(this.fragment.errand.id);
		com.minerio.util.CommonUtil.switchFragment(this.fragment, fragment, this.fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
