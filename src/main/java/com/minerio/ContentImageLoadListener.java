package com.minerio;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.b.a.b.a.e;
import com.minerio.util.CommonUtil;

final class ContentImageLoadListener implements e {

	private VersionCheckCallback parent;
	private final ImageView imageView;

	ContentImageLoadListener(VersionCheckCallback parent, ImageView imageView) {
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
	public final void a(String uri, View view, Bitmap bitmap) {
		int displayWidth = CommonUtil.getScreenWidth();
		int calculatedHeight = (int) (((displayWidth * 1.0) * bitmap.getHeight()) / bitmap.getWidth());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, calculatedHeight);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView.setLayoutParams(params);
		imageView.setPadding(CommonUtil.dpToPx(parent.activity, 20), 0, CommonUtil.dpToPx(parent.activity, 20), 0);
		imageView.setImageBitmap(bitmap);
	}
}
