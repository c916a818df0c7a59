/*
 * Click handler that only calls the fragment's selectClaimedTab. It holds no state besides the
 * fragment.
 */
package com.minerio.comment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	private ErrandsMessageFragment fragment;

	ReloadClickListener(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.selectClaimedTab();
	}
}
