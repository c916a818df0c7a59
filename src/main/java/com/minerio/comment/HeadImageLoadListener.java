package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

final class HeadImageLoadListener implements com.b.a.b.a.e {

    private HeadImagesCallback parent;

    HeadImageLoadListener(HeadImagesCallback parent, ImageView view2) {
        this.parent = parent;
        this.imageView = view2;
    }

    @Override
    public final void a() {
    }

    private final ImageView imageView;
    @Override
    public final void a(String arg0, View arg1, Bitmap arg2) {
        // Only this callback sizes the view: an avatarSize square with a 6-pixel right margin. The
        // other two callbacks do nothing.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(parent.owner.avatarSize, parent.owner.avatarSize);
        layoutParams.setMargins(0, 0, 6, 0);
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public final void a(com.b.a.b.a.b_2 arg0) {
    }

}
