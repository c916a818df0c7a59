/*
 * Switches a RewardDetailFragment between its smiley grid and the soft keyboard, so only one of
 * them is open at a time, and sets the button icon to show which is open.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleListener5 implements View.OnClickListener {
    
    private RewardDetailFragment fragment;
    
    EmotionToggleListener5(RewardDetailFragment _Fragment) {
        fragment = _Fragment;
    }
    
    @Override
    public void onClick(View v) {
        // If the board is open, it is closed, the plain icon comes back and the keyboard is shown.
        // Otherwise the keyboard is hidden before the board is shown. In both cases focus returns
        // to the input.
        if (fragment.emotionBoard.getVisibility() == View.VISIBLE) {
            fragment.emotionBoard.setVisibility(View.GONE);
            fragment.emotionButton.setImageResource(R.drawable.emotion);
            CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
            fragment.commentInput.requestFocus();
        } else {
            CommonUtil.showOrHideKeyboard(false, fragment.commentInput);
            fragment.emotionBoard.setVisibility(View.VISIBLE);
            fragment.emotionButton
                    .setImageResource(R.drawable.emotion_pressed);
            fragment.commentInput.requestFocus();
        }
    }
}
