/*
 * Back button handler for ImpressionFragment that only runs the host activity's back action.
 */
package com.minerio.comment;

import android.view.View;

final class ImpressionBackClickListener implements View.OnClickListener {
	ImpressionBackClickListener(final ImpressionFragment owner) {
		this.owner = owner;
	}

	private ImpressionFragment owner;

	@Override
	public final void onClick(View v) {
		owner.getActivity().onBackPressed();
	}
}
