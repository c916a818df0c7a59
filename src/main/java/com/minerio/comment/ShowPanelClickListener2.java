/*
 * Swaps the fragment's bottom bars, hiding bottomBar and showing bottomBarAlt, which is the
 * reverse of what a successful task grab does.
 */
package com.minerio.comment;

import android.view.View;

final class ShowPanelClickListener2 implements View.OnClickListener {
	private ShoppingDetailFragment3 fragment;

	ShowPanelClickListener2(ShoppingDetailFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.bottomBar.setVisibility(View.GONE);
		fragment.bottomBarAlt.setVisibility(View.VISIBLE);
	}
}
