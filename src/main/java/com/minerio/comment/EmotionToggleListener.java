/*
 * Switches the comment input between the emotion board and the soft keyboard, swapping the emotion
 * icon between its pressed and plain images and keeping focus on the input either way.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleListener implements View.OnClickListener {
    private GroupDetailFragment frg;

    EmotionToggleListener(GroupDetailFragment frg) {
        this.frg = frg;
    }

    @Override
    public final void onClick(View view) {
        // Makes GroupLayoutListener skip its next pass, so the layout change caused by this toggle
        // does not swap the bottom bars.
        this.frg.ignoreLayout = true;

        // The layout listener is detached during the switch and attached again at the end; below
        // API 16 the removal method has its older name.
        if (Build.VERSION.SDK_INT < 16) {
            this.frg.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.frg.layoutListener);
        } else {
            this.frg.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.frg.layoutListener);
        }

        // Board open: close it and bring the keyboard back. Board closed: hide the keyboard first,
        // then show the board in its place.
        if (this.frg.emotionBoard.getVisibility() == View.VISIBLE) {
            this.frg.emotionBoard.setVisibility(View.GONE);
            this.frg.emotionButton.setImageResource(R.drawable.emotion);
            CommonUtil.showOrHideKeyboard(true, this.frg.commentInput);
            this.frg.commentInput.requestFocus();
        } else {
            CommonUtil.showOrHideKeyboard(false, this.frg.commentInput);
            this.frg.emotionBoard.setVisibility(View.VISIBLE);
            this.frg.emotionButton.setImageResource(R.drawable.emotion_pressed);
            this.frg.commentInput.requestFocus();
        }

        // Re-attaches the same listener object the fragment keeps in layoutListener, so
        // onDestroyView can still remove it.
        this.frg.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.frg.layoutListener);
    }
}
