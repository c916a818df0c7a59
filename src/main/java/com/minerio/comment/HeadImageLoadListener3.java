package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.b.a.b.a.b_2;
import com.b.a.b.a.e;

final class HeadImageLoadListener3 implements e {
	private final ImageView imageView;

	HeadImageLoadListener3(final HeadImageListCallback owner,
			final ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	private HeadImageListCallback owner;

	@Override
	public final void a() {
	}

	@Override
	public final void a(final b_2 failure) {
	}

	@Override
	public final void a(final String imageUri, final View view,
			final Bitmap bitmap) {
		final TableRow.LayoutParams config = new TableRow.LayoutParams(
				owner.owner.iconSize, owner.owner.iconSize);
		config.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(config);
	}
}
