package com.king.photo.util;

import android.graphics.Bitmap;

/**
 * A photo picked for publishing.
 */
public class Photo {
	private Bitmap bitmap;

	public Photo(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
