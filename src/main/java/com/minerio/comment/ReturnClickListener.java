/*
 * Forwards a click on its view to the errands message fragment's selectLbsTab; it keeps no state
 * of its own.
 */
package com.minerio.comment;

import android.view.View;
import android.view.View.OnClickListener;

final class ReturnClickListener implements OnClickListener {
	private ErrandsMessageFragment fragment;

	ReturnClickListener(ErrandsMessageFragment errands) {
		fragment = errands;
	}

	@Override
	public final void onClick(View view) {
		fragment.selectLbsTab();
	}
}
