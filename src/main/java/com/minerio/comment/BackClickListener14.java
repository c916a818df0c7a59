/*
 * Back button for ShoppingDetailFragment2: closes the soft keyboard if it is up, then passes the
 * press to the activity.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class BackClickListener14 implements View.OnClickListener {

	BackClickListener14(ShoppingDetailFragment2 fragment) {
		this.fragment = fragment;
	}
	
	private ShoppingDetailFragment2 fragment;
	@Override
	public final void onClick(View v) {
		View view = this.fragment.rootView;
		
		// Done before onBackPressed so the keyboard is not left open over the previous screen.
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(this.fragment.rootView);
		}
    	this.fragment.getActivity().onBackPressed();
    }
}
