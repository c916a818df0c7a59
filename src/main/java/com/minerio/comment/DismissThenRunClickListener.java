/*
 * Camera choice in PublishFragment's picker dialog: it dismisses the dialog, then asks the
 * fragment to openCamera.
 */
package com.minerio.comment;

import android.view.View;

final class DismissThenRunClickListener implements View.OnClickListener {
	private PublishFragment fragment;

	DismissThenRunClickListener(PublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.pickerDialog.dismiss();
		fragment.openCamera();
	}
}
