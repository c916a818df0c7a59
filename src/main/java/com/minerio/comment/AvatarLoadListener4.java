/*
 * Sizes a responder avatar once its image has loaded; the other three loading callbacks do
 * nothing. ResponderAvatarCallback creates one listener per avatar and passes itself in, so the
 * size can be read from its fragment.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class AvatarLoadListener4 implements ImageLoadingListener {
    /**
     * Used only to reach owner.fragment.avatarSize when a load completes.
     */
    private ResponderAvatarCallback owner;
    private final ImageView avatarView;

    AvatarLoadListener4(ResponderAvatarCallback owner, ImageView avatarView) {
        this.owner = owner;
        this.avatarView = avatarView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Gives a square box of avatarSize by avatarSize with a 6-pixel right margin, which spaces
        // the avatars in the row apart. A failed or cancelled load leaves the view with its
        // default layout.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(owner.fragment.avatarSize, owner.fragment.avatarSize);
        layoutParams.setMargins(0, 0, 6, 0);
        avatarView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
