/*
 * Uploads one selected picture: run takes the Photo at position in PhotoStore.selectedImages and
 * passes its bitmap, with that same index, to uploadPic.
 */
package com.minerio.comment;

import com.king.photo.util.Photo;
import com.king.photo.util.PhotoStore;

final class LoadPhotoRunnable implements Runnable {
	private PublishFragment fragment;
	private final int position;

	LoadPhotoRunnable(PublishFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public final void run() {
		fragment.uploadPic(((Photo) PhotoStore.selectedImages.get(position)).getBitmap(), position);
	}
}
