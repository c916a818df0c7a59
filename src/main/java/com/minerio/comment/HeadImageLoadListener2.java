/*
 * Receives the result of the head-image load started in EvaluationToClaimFragment and puts a
 * circular copy of the bitmap in the view, falling back to the plain bitmap if the conversion
 * returns null. The start, failure and cancel callbacks do nothing, so a failed load leaves the
 * view as laid out.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;

import com.minerio.util.CommonUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class HeadImageLoadListener2 implements ImageLoadingListener {
	private EvaluationToClaimFragment fragment;

	HeadImageLoadListener2(EvaluationToClaimFragment target) {
		this.fragment = target;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		Bitmap bm;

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
	public final void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}
}
