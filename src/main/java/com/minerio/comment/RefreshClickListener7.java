package com.minerio.comment;

import android.view.View;

final class RefreshClickListener7 implements View.OnClickListener {

	private ErrandsDetailFragment2 fragment;

	RefreshClickListener7(ErrandsDetailFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.showContactDialog();
	}
}
