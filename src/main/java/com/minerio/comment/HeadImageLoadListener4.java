package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

/**
 * 访问者列表项的异步图片下载监听器
 */
final class HeadImageLoadListener4 implements com.b.a.b.a.e {
	private HeadImageListResponseListener parent;
	private final ImageView imageView;

	HeadImageLoadListener4(HeadImageListResponseListener parent, ImageView imageView) {
		this.parent = parent;
		this.imageView = imageView;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(com.b.a.b.a.b_2 failReason) {
	}

	@Override
	public final void a(String arg0, View view, Bitmap bitmap) {
		TableRow.LayoutParams linearParams = new TableRow.LayoutParams(parent.claimPage.avatarSize,
				parent.claimPage.avatarSize);
		linearParams.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(linearParams);
	}
}
