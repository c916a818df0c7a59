package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

final class AvatarLoadListener4 implements com.b.a.b.a.e {
    private ResponderAvatarCallback owner;
    private final ImageView avatarView;

    AvatarLoadListener4(ResponderAvatarCallback owner, ImageView avatarView) {
        this.owner = owner;
        this.avatarView = avatarView;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(com.b.a.b.a.b_2 failReason) {
    }

    @Override
    public final void a(String imageUri, View view, Bitmap loadedImage) {
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(owner.fragment.avatarSize, owner.fragment.avatarSize);
        layoutParams.setMargins(0, 0, 6, 0);
        avatarView.setLayoutParams(layoutParams);
    }
}
