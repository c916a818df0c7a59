/*
 * Click handler that sends the account fragment back to its login view, whatever view was clicked.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 返回登录视图的单击响应器
 */
final class CloseClickListener implements View.OnClickListener {
	private AccountFragment fragment;

	CloseClickListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.showLoginView();
	}
}
