/*
 * Sizes each avatar ImageView once its image has finished loading: the view gets TableRow layout
 * params that make a square of the fragment's iconSize with a 6-pixel right margin. The start,
 * failure and cancel events are left empty, so a view whose load never completes keeps its default
 * layout.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class AvatarImageListener implements ImageLoadingListener {

    private AvatarLoadCallback owner;
    private final ImageView imageView;

    AvatarImageListener(AvatarLoadCallback callback, ImageView imageView) {
        this.owner = callback;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Width and height are read through the owning callback's fragment, so every avatar
        // created from one response gets the same square size.
        TableRow.LayoutParams params = new TableRow.LayoutParams(owner.fragment.iconSize, owner.fragment.iconSize);
        params.setMargins(0, 0, 6, 0);
        imageView.setLayoutParams(params);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
