/*
 * Image-load listener for one visitor head in PunishDetailFragment. After a successful load it
 * sets a square TableRow size from the fragment's avatarSize. Start, failure and cancel do
 * nothing, so an unloaded head keeps the layout it was added with.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class HeadImageLayoutListener implements ImageLoadingListener {

	HeadImageLayoutListener(HeadImagesCallback3 callback, ImageView head) {
		this.headCallback = callback;
		this.imageView = head;
	}
	
	private HeadImagesCallback3 headCallback;
	private final ImageView imageView;
	@Override
	public void onLoadingStarted(String imageUri, View view) {}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		// avatarSize is read through the callback's package-visible fragment field; an avatarSize
		// of 40 gives a 40 by 40 cell.
		android.widget.TableRow.LayoutParams hlp = new TableRow.LayoutParams(this.headCallback.fragment.avatarSize, this.headCallback.fragment.avatarSize);
		// Margins are in pixels: a fixed 6-pixel gap to the right of each head.
		hlp.setMargins(0, 0, 6, 0);
		this.imageView.setLayoutParams(hlp);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
