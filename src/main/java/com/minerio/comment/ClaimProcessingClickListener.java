/*
 * Submits registration unless CommonUtil reports a double click. Before the fragment submits, the
 * button shows a busy label and stops taking clicks, so it has to be re-enabled elsewhere.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

/**
 * 提交注册并禁用提交按钮的单击响应器
 */
final class ClaimProcessingClickListener implements View.OnClickListener {
	private AccountFragment fragment;

	ClaimProcessingClickListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		if (!CommonUtil.isDoubleClick()) {
			fragment.registerSubmitButton.setText("处理中，请稍候");
			fragment.registerSubmitButton.setClickable(false);
			fragment.submitRegister();
		}
	}
}
