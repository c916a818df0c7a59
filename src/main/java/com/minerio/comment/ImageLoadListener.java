package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;

import com.minerio.util.CommonUtil;

final class ImageLoadListener implements com.b.a.b.a.e {

	private AccountFragment host;

	ImageLoadListener(final AccountFragment host) {
		this.host = host;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(final com.b.a.b.a.b_2 reason) {
	}

	/**
	 * Shows the bitmap as a circle in the host's profile head image, falling back to the original
	 * when toCircleBitmap returns null.
	 */
	@Override
	public final void a(final String imageUri, final View view, final Bitmap loadedImage) {
		final Bitmap smallBmp = CommonUtil.toCircleBitmap(loadedImage);
		if (null != smallBmp) {
			host.profileHeadImage.setImageBitmap(smallBmp);
		} else {
			host.profileHeadImage.setImageBitmap(loadedImage);
		}
	}
}
