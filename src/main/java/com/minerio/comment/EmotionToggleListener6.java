/*
 * Switches the comment area between the smiley board and the soft keyboard so only one is open: a
 * visible board (0 is VISIBLE) is hidden and the keyboard shown, otherwise the keyboard is hidden
 * and the board shown.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleListener6
    implements android.view.View.OnClickListener
{
    private ShareDetailFragment fragment;

    EmotionToggleListener6(ShareDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        if (fragment.emotionBoard.getVisibility() == 0)
        {
            fragment.emotionBoard.setVisibility(View.GONE);
            fragment.emotionButton.setImageResource(R.drawable.emotion);
            CommonUtil.showOrHideKeyboard(true, fragment.commentInput);
            // Focus returns to the input on both paths so typed text and smileys land there.
            fragment.commentInput.requestFocus();
        } else
        {
            CommonUtil.showOrHideKeyboard(false, fragment.commentInput);
            fragment.emotionBoard.setVisibility(View.VISIBLE);
            fragment.emotionButton.setImageResource(R.drawable.emotion_pressed);
            fragment.commentInput.requestFocus();
        }
    }
}
