package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;

import com.minerio.util.CommonUtil;

/**
 * Load callback for the head image. Only the completion callback does anything.
 */
final class HeadImageLoadListener2 implements com.b.a.b.a.e {
	private EvaluationToClaimFragment fragment;

	HeadImageLoadListener2(EvaluationToClaimFragment target) {
		this.fragment = target;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(String imageUri, View view, Bitmap bitmap) {
		Bitmap bm;

		// A failed or empty load leaves the current image. If circle cropping returns null, the
		// uncropped bitmap is used.
		if (bitmap != null) {
			bm = CommonUtil.toCircleBitmap(bitmap);
			if (bm != null) {
				this.fragment.headImage.setImageBitmap(bm);
			} else {
				this.fragment.headImage.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public final void a(com.b.a.b.a.b_2 reason) {
	}
}
