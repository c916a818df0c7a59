/*
 * Switches between the emoticon board and the soft keyboard on the punishment detail screen and
 * swaps the button icon to match. Before changing any visibility it detaches the fragment's global
 * layout listener, then attaches it again at the end. In both branches the comment input gets
 * focus.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleClickListener3 implements View.OnClickListener {
	
	private PunishDetailFragment owner;
	
	EmotionToggleClickListener3(PunishDetailFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		
		owner.commentsLoaded = true;
		
		// The removal method was renamed at API 16, so older devices need the deprecated name.
		if(Build.VERSION.SDK_INT<16) {
			owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(owner.layoutListener);
		}
		else {
			owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(owner.layoutListener);
		}
		
		// If the board is showing, it is hidden and the keyboard is shown; if not, the keyboard is
		// hidden and the board is shown.
		if (owner.emotionBoard.getVisibility() == View.VISIBLE) {

			owner.emotionBoard.setVisibility(View.GONE);
			owner.emotionButton.setImageResource(R.drawable.emotion);
			CommonUtil.showOrHideKeyboard(true, owner.commentInput);
			owner.commentInput.requestFocus();
		} else {
			
			CommonUtil.showOrHideKeyboard(false, owner.commentInput);
			
			owner.emotionBoard.setVisibility(View.VISIBLE);
			owner.emotionButton.setImageResource(R.drawable.emotion_pressed);
			owner.commentInput.requestFocus();
		}
		
		owner.rootView.getViewTreeObserver().addOnGlobalLayoutListener(owner.layoutListener);
	}

}
