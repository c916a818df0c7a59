/*
 * Click handler that asks the account fragment to start its photo capture.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 从相机获取图片的单击响应器
 */
final class LoadMoreClickListener implements View.OnClickListener {
	private AccountFragment fragment;

	LoadMoreClickListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		fragment.capturePhoto();
	}
}
