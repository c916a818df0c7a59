/*
 * Receives image-loader callbacks for the avatar of an EvaluationPublishFragment and, when a
 * bitmap arrives, shows a circular copy of it in the owner's headImage. The start, failure and
 * cancel callbacks do nothing.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;

import com.minerio.util.CommonUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

final class AvatarLoadListener implements ImageLoadingListener {
    private EvaluationPublishFragment owner;

    AvatarLoadListener(EvaluationPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason r) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {// 成功
        if (bitmap != null) {
            // If CommonUtil.toCircleBitmap returns null, the original bitmap is shown instead; a
            // null bitmap leaves the view as it was.
            Bitmap roundImage = CommonUtil.toCircleBitmap(bitmap);
            if (roundImage != null) {
                owner.headImage.setImageBitmap(roundImage);
            } else {
                owner.headImage.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
