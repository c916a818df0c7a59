/*
 * Touch handler for the errand screen's comment input. If the smiley board is open, it closes the
 * board, brings the soft keyboard back and resets the smiley button icon.
 */
package com.minerio.comment;

import android.view.MotionEvent;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class HideEmotionTouchListener implements View.OnTouchListener
{
	private ErrandDetailFragment owner;

	HideEmotionTouchListener(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event)
	{
		boolean showed = false;
		if (this.owner.emotionBoard.getVisibility() == View.VISIBLE)
		{
			this.owner.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, this.owner.commentInput);
			this.owner.emotionButton.setImageResource(R.drawable.emotion);
			showed = true;
		}
		// The handler returns true only when it closed the board, which consumes that touch. Any
		// other touch passes on to the view as usual.
		return showed;
	}
	
}
