/*
 * Click handler that switches the account fragment back to its login view; the clicked view is not
 * used.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 显示登录视图的单击响应器
 */
final class ReloadClickListener2 implements View.OnClickListener {
	private AccountFragment fragment;

	ReloadClickListener2(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		fragment.showLoginView();
	}
}
