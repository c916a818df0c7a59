/*
 * Cancel handler for PublishFragment's picker dialog; it only dismisses the dialog and starts
 * nothing.
 */
package com.minerio.comment;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private PublishFragment fragment;

	DismissClickListener(PublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.pickerDialog.dismiss();
	}
}
