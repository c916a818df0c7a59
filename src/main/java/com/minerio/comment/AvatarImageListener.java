package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.b.a.b.a.b_2;
import com.b.a.b.a.e;

final class AvatarImageListener implements e {

    private AvatarLoadCallback owner;
    private final ImageView imageView;

    AvatarImageListener(AvatarLoadCallback callback, ImageView imageView) {
        this.owner = callback;
        this.imageView = imageView;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
        // Sizes the avatar as an iconSize square with a 6 px right margin, spacing it from the
        // next one in the row.
        TableRow.LayoutParams params = new TableRow.LayoutParams(owner.fragment.iconSize, owner.fragment.iconSize);
        params.setMargins(0, 0, 6, 0);
        imageView.setLayoutParams(params);
    }

    @Override
    public void a(b_2 failReason) {

    }
}
