/*
 * Touching the comment input while the emotion board is open closes the board, brings the keyboard
 * back for the input and restores the plain emotion icon.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class CommentTouchListener implements View.OnTouchListener {
    private GroupDetailFragment frg;

    CommentTouchListener(GroupDetailFragment frg) {
        this.frg = frg;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean flag = false;

        if (this.frg.emotionBoard.getVisibility() == View.VISIBLE) {
            this.frg.emotionBoard.setVisibility(View.GONE);
            CommonUtil.showOrHideKeyboard(true, this.frg.commentInput);
            this.frg.emotionButton.setImageResource(R.drawable.emotion);
            flag = true;
        }

        // True consumes the touch that closed the board, so the input does not handle it as well;
        // when the board was already hidden the input handles the touch as usual.
        return flag;
    }
}
