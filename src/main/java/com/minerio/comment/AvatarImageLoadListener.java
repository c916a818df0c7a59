/*
 * Sizes one replier avatar after ImageLoader finishes fetching it into the view that
 * ReplierListCallback created. Only a completed load does anything: it gives the view square
 * TableRow params of the fragment's iconSize with a 6-pixel right margin. The start, failure and
 * cancel callbacks are empty, so a view whose load fails keeps the layout it was added with.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class AvatarImageLoadListener implements
		ImageLoadingListener {
	private ReplierListCallback parent;
	private final ImageView avatarView;

	AvatarImageLoadListener(ReplierListCallback back, ImageView avatarView) {
		this.parent = back;
		this.avatarView = avatarView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	@Override
	public void onLoadingComplete(String id, View view, Bitmap bitmap) {
		// TableRow params because the view sits in the fragment's visitor row; the size is read
		// from the fragment on each call rather than captured when the listener was built.
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				parent.fragment.iconSize, parent.fragment.iconSize);
		params.setMargins(0, 0, 6, 0);
		avatarView.setLayoutParams(params);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
