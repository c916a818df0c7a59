package com.minerio.comment;

import android.graphics.Bitmap;
import android.view.View;

import com.minerio.util.CommonUtil;

final class AvatarLoadListener implements com.b.a.b.a.e {
    private EvaluationPublishFragment owner;

    AvatarLoadListener(EvaluationPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(com.b.a.b.a.b_2 r) {
    }

    @Override
    public final void a(String imageUri, View view, Bitmap bitmap) {// 成功
        if (bitmap != null) {
            Bitmap roundImage = CommonUtil.toCircleBitmap(bitmap);
            if (roundImage != null) {
                owner.headImage.setImageBitmap(roundImage);
            } else {
                owner.headImage.setImageBitmap(bitmap);
            }
        }
    }
}
