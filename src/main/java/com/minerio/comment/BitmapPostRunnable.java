/*
 * Holds a fragment and a bitmap so that running it hands that bitmap to the fragment's
 * head-picture upload, on whichever thread executes it.
 */
package com.minerio.comment;

import android.graphics.Bitmap;

/**
 * 将头像图片提交到服务器的程序
 */
final class BitmapPostRunnable implements Runnable {
	private AccountFragment fragment;
	private final Bitmap bitmap;

	BitmapPostRunnable(AccountFragment fragment, Bitmap bitmap) {
		this.fragment = fragment;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		fragment.uploadHeadPic(bitmap);
	}
}
