/*
 * Closes the account fragment's picture dialog on click; picDialog must already be assigned, or
 * this throws NullPointerException.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 关闭图片选择对话框的单击响应器
 */
final class DismissAgreementDialogClickListener implements View.OnClickListener {
	private AccountFragment fragment;

	DismissAgreementDialogClickListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.picDialog.dismiss();
	}
}
