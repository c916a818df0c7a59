package com.king.photo.activity;

import android.view.View;

import com.king.photo.util.PhotoStore;

final class PhotoDeleteClickListener implements View.OnClickListener {
	private GalleryActivity activity;

	PhotoDeleteClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		PhotoStore.selectedImages.remove(activity.index);
		activity.finish();
	}
}
