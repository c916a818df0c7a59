/*
 * Back button handler for PublishFragment: it closes the soft keyboard if CommonUtil reports it
 * open, then hands over to the host activity's back handling.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.EditText;

import com.minerio.util.CommonUtil;

final class BackClickListener18 implements View.OnClickListener {
	private PublishFragment fragment;

	BackClickListener18(PublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		EditText contentInput = fragment.contentInput;
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(fragment.contentInput);
		}
		fragment.getActivity().onBackPressed();
	}
}
