/*
 * On a click, closes the update dialog, then passes the apk URL saved by VersionCheckCallback to
 * DownloadHelper. A title string, the fixed arguments "2" and "3", and null go with it.
 */
package com.minerio;

import android.view.View;

import com.minerio.util.DownloadHelper;

final class VersionUpdateClickListener implements View.OnClickListener {

	private VersionCheckCallback parent;

	VersionUpdateClickListener(VersionCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.activity.progressDialog.dismiss();
		DownloadHelper.getInstance().download(parent.activity.pendingMessage, "校内达", "2", "3", null);
	}
}
