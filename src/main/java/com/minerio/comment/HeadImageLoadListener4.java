/*
 * Image-load callback for one visitor avatar. Only a completed load does anything: it gives the
 * view square layout params of the page's avatar size, with a 6-pixel right margin. Started,
 * failed and cancelled loads leave the view as it was.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 访问者列表项的异步图片下载监听器
 */
final class HeadImageLoadListener4 implements ImageLoadingListener {
	private HeadImageListResponseListener parent;
	private final ImageView imageView;

	HeadImageLoadListener4(HeadImageListResponseListener parent, ImageView imageView) {
		this.parent = parent;
		this.imageView = imageView;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String arg0, View view, Bitmap bitmap) {
		// The params go on the view captured at construction, not on the callback's view argument;
		// the avatar size is read from the page through the parent listener.
		TableRow.LayoutParams linearParams = new TableRow.LayoutParams(parent.claimPage.avatarSize,
				parent.claimPage.avatarSize);
		linearParams.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(linearParams);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
