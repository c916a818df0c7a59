package com.minerio.util;

import android.graphics.Bitmap;
import android.view.View;

import com.minerio.MainActivity;

final class BitmapLoadListener extends com.b.a.b.a.k {

	BitmapLoadListener(RewardRequest rewardRequest) {
    }

    @Override
	public final void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		MainActivity.logoBitmap = loadedImage;
	}

}
