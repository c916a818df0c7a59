/*
 * Swaps the bottom bars: bottomBar is hidden and bottomBar2 shown. The comment reply listeners
 * check bottomBar2 to choose their keyboard call.
 */
package com.minerio.comment;

import android.view.View;

final class ShowInputClickListener2 implements View.OnClickListener {

	ShowInputClickListener2(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	private ShoppingDetailFragment2 fragment;
	@Override
	public final void onClick(View v) {
		this.fragment.bottomBar.setVisibility(View.GONE);
		this.fragment.bottomBar2.setVisibility(View.VISIBLE);
    }
}
