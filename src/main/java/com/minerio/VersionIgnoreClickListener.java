/*
 * On a click of the ignore button, closes the update dialog held by the main activity without
 * starting any download.
 */
package com.minerio;

import android.view.View;

final class VersionIgnoreClickListener implements View.OnClickListener {

	private VersionCheckCallback parent;

	VersionIgnoreClickListener(VersionCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.activity.progressDialog.dismiss();
	}
}
