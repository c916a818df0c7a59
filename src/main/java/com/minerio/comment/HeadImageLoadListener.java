/*
 * Universal Image Loader listener attached to each visitor avatar ImageView. Only completion does
 * anything: it gives the view a square TableRow layout of the fragment's avatarSize with a 6-pixel
 * right margin. Start, failure and cancellation leave the view as it was added.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class HeadImageLoadListener implements ImageLoadingListener {

    private HeadImagesCallback parent;

    HeadImageLoadListener(HeadImagesCallback parent, ImageView view2) {
        this.parent = parent;
        this.imageView = view2;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    private final ImageView imageView;
    @Override
    public final void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        // The detail fragment is reached through the HeadImagesCallback that created this
        // listener.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(parent.owner.avatarSize, parent.owner.avatarSize);
        layoutParams.setMargins(0, 0, 6, 0);
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason arg0) {
    }


    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
