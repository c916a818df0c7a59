/*
 * Click handler that asks the AboutUsFragment's host activity to run its back action on any click.
 */
package com.minerio.comment;

import android.view.View;

final class BackClickListener5 implements View.OnClickListener {
	private AboutUsFragment fragment;

	BackClickListener5(AboutUsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.getActivity().onBackPressed();
	}
}
