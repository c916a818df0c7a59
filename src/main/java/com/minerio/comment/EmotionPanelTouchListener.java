/*
 * Touch handler for the comment area. While the emoticon board is visible, a touch hides the
 * board, shows the keyboard for the comment input, restores the normal emoticon icon and consumes
 * the touch. Otherwise it returns false so the touch is handled normally.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionPanelTouchListener implements View.OnTouchListener {

    private ErrandsDetailFragment owner;

    EmotionPanelTouchListener(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (owner.emotionBoard.getVisibility() == View.VISIBLE) {
            owner.emotionBoard.setVisibility(View.GONE);
            CommonUtil.showOrHideKeyboard(true, owner.commentInput);
            owner.emotionButton.setImageResource(R.drawable.emotion);
            return true;
        }
        return false;
    }

}
