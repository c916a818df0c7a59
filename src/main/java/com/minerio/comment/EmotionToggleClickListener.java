/*
 * Toggles the comment area between the soft keyboard and the emoticon board. It sets the
 * fragment's isBusy flag and detaches the shared layout listener while it changes visibility, icon
 * and focus, then reattaches it. KeyboardLayoutListener, which checks isBusy, therefore skips its
 * next layout pass instead of swapping bottom bars because of this toggle.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleClickListener implements View.OnClickListener {

    private ErrandsDetailFragment owner;

    EmotionToggleClickListener(ErrandsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.isBusy = true;
        // Before API 16 only removeGlobalOnLayoutListener exists; from API 16 on, the renamed
        // removeOnGlobalLayoutListener is used.
        if (Build.VERSION.SDK_INT < 16) {
            owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(owner.layoutListener);
        } else {
            owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(owner.layoutListener);
        }
        // Board showing: close it and go back to the keyboard. Board hidden: hide the keyboard,
        // open the board and show the pressed icon.
        if (owner.emotionBoard.getVisibility() == View.VISIBLE) {
            owner.emotionBoard.setVisibility(View.GONE);
            owner.emotionButton.setImageResource(R.drawable.emotion);
            owner.commentInput.requestFocus();
            CommonUtil.showOrHideKeyboard(true, owner.commentInput);
        } else {
            CommonUtil.showOrHideKeyboard(false, owner.commentInput);
            owner.emotionBoard.setVisibility(View.VISIBLE);
            owner.emotionButton.setImageResource(R.drawable.emotion_pressed);
            owner.commentInput.requestFocus();
        }
        owner.rootView.getViewTreeObserver().addOnGlobalLayoutListener(owner.layoutListener);
    }

}
