/*
 * Swaps the bottom bars on click by hiding bottomBar and showing bottomBar2; the reply listeners
 * check bottomBar2 to choose their keyboard call.
 */
package com.minerio.comment;

import android.view.View;

final class ToggleInputPanelListener implements View.OnClickListener {
	private AccompanyDetailFragmentBase fragment;
	
	ToggleInputPanelListener(AccompanyDetailFragmentBase fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.bottomBar.setVisibility(View.GONE);
		fragment.bottomBar2.setVisibility(View.VISIBLE);
	}
}
