/*
 * Click handler that asks the account fragment to pick a photo from the gallery.
 */
package com.minerio.comment;

import android.view.View;

/**
 * 从相册选取图片的单击响应器
 */
final class RefreshClickListener5 implements View.OnClickListener {
	private AccountFragment fragment;

	RefreshClickListener5(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.pickPhotoFromGallery();
	}
}
