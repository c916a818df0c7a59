/*
 * Click handler that sets the host's picType to 3, then opens showModifyPicDialog unless
 * CommonUtil.isDoubleClick reports a repeated tap.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class LoginClickListener implements View.OnClickListener {
	private AccountFragment host;

	LoginClickListener(final AccountFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(final View v) {
		host.picType = 3;
		if (!CommonUtil.isDoubleClick()) {
			host.showModifyPicDialog();
		}
	}
}
