/*
 * Handles the back button on the alias editing screen by hiding the name input's soft keyboard,
 * then letting the host activity handle back navigation.
 */
package com.minerio.comment;

import android.view.View;
import android.view.View.OnClickListener;

import com.minerio.util.CommonUtil;

/**
 * 返回按钮事件
 */
final class BackClickListener16 implements OnClickListener {
	private ModifyAliasFragment fragment;

	BackClickListener16(ModifyAliasFragment f) {
		fragment = f;
	}

	@Override
	public final void onClick(View v) {
		CommonUtil.hideKeyboard(fragment.newNameInput);
		fragment.getActivity().onBackPressed();
	}
}
