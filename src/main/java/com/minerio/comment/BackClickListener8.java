/*
 * Click handler that returns the account fragment to its login view; the clicked view is not used.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 返回登录视图的单击响应器
 */
final class BackClickListener8 implements View.OnClickListener {
	private AccountFragment fragment;

	BackClickListener8(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		fragment.showLoginView();
	}
}
