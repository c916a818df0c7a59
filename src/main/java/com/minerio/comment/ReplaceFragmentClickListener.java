/*
 * Swaps AboutUsFragment for a new ProtocolFragment in the activity's main_fragment container
 * through CommonUtil.switchFragment, building a fresh fragment on every click.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class ReplaceFragmentClickListener implements View.OnClickListener {
	private AboutUsFragment fragment;

	ReplaceFragmentClickListener(AboutUsFragment target) {
		this.fragment = target;
	}

	@Override
	public final void onClick(View v) {
		CommonUtil.switchFragment(this.fragment, new ProtocolFragment(), this.fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
}
