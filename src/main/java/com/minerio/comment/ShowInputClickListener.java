/*
 * Hides bottomBar and shows bottomBar2; the reply listeners check bottomBar2's visibility to
 * choose how to open the keyboard.
 */
package com.minerio.comment;

import android.view.View;

final class ShowInputClickListener implements View.OnClickListener {
	ShowInputClickListener(final GroupDetailFragment owner) {
		this.owner = owner;
	}

	private GroupDetailFragment owner;

	@Override
	public final void onClick(View v) {
		owner.bottomBar.setVisibility(View.GONE);
		owner.bottomBar2.setVisibility(View.VISIBLE);
	}
}
