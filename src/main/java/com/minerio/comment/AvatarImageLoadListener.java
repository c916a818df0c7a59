package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

final class AvatarImageLoadListener implements
		com.b.a.b.a.e {
	private ReplierListCallback parent;
	private final ImageView avatarView;

	AvatarImageLoadListener(ReplierListCallback back, ImageView avatarView) {
		this.parent = back;
		this.avatarView = avatarView;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(com.b.a.b.a.b_2 reason) {
	}

	@Override
	public void a(String id, View view, Bitmap bitmap) {
		// Sizes the avatar to an iconSize square with a 6 px right margin.
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				parent.fragment.iconSize, parent.fragment.iconSize);
		params.setMargins(0, 0, 6, 0);
		avatarView.setLayoutParams(params);
	}
}
