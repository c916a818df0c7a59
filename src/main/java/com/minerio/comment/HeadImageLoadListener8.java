/*
 * Image-loading listener for one visitor head ImageView. Only completion is handled: it gives the
 * view square avatarSize layout params with a 6-pixel right margin inside the TableRow.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class HeadImageLoadListener8 implements ImageLoadingListener {

	private HeadImageCallback parent;
	private final ImageView imageView;

	HeadImageLoadListener8(HeadImageCallback parent, ImageView imageView) {
		this.parent = parent;
		this.imageView = imageView;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	/**
	 * Failed or cancelled loads leave the view with the default layout params it had when
	 * HeadImageCallback added it to the row.
	 */
	@Override
	public final void onLoadingComplete(String uri, View image, Bitmap bitmap) {
		TableRow.LayoutParams imageLp = new TableRow.LayoutParams(
				parent.fragment.avatarSize,
				parent.fragment.avatarSize);
		imageLp.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(imageLp);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
