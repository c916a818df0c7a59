/*
 * Stores the bitmap from an image load started by RewardRequest in MainActivity.logoBitmap once
 * loading completes. The RewardRequest passed to the constructor is not kept.
 */
package com.minerio.util;

import android.graphics.Bitmap;
import android.view.View;

import com.minerio.MainActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class BitmapLoadListener extends SimpleImageLoadingListener {

	BitmapLoadListener(RewardRequest rewardRequest) {
    }

    @Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		MainActivity.logoBitmap = loadedImage;
	}

}
