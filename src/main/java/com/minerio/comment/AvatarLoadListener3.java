package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class AvatarLoadListener3 implements com.b.a.b.a.e
{
	private LoadAvatarsCallback2 owner;
	private final ImageView imageView;

	AvatarLoadListener3(LoadAvatarsCallback2 loadavatarscallback2, ImageView imageview)
	{
		owner = loadavatarscallback2;
		imageView = imageview;
	}

	@Override
	public final void a()
	{
	}

	@Override
	public final void a(com.b.a.b.a.b_2 result)
	{
	}

	@Override
	public final void a(String s, View view, Bitmap bitmap)
	{
		// Squares the avatar to iconSize with a 6 right margin. The margin is raw pixels, so
		// spacing varies with screen density.
		android.widget.TableRow.LayoutParams layoutparams = new android.widget.TableRow.LayoutParams(owner.fragment.iconSize, owner.fragment.iconSize);
		layoutparams.setMargins(0, 0, 6, 0);
		imageView.setLayoutParams(layoutparams);
	}
}
