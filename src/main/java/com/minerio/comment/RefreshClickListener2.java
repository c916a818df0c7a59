/*
 * Click handler that only calls the fragment's selectPublishTab; any tab switching happens there.
 */
package com.minerio.comment;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
	private ErrandsMessageFragment fragment;

	RefreshClickListener2(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.selectPublishTab();
	}
}
