/*
 * Toggles the errand screen's smiley board against the soft keyboard. An open board is closed and
 * the keyboard shown; a closed board is opened and the keyboard hidden. The input keeps focus
 * either way, and the owner's layout listener is detached for the change and attached again
 * afterwards.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class ToggleEmotionClickListener implements View.OnClickListener
{
	private ErrandDetailFragment owner;

	ToggleEmotionClickListener(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		// KeyboardLayoutListener6 reads this flag: it clears it and skips one layout pass instead
		// of swapping the bottom bars.
		this.owner.hasLoadedComments = true;
		// Below API 16 only removeGlobalOnLayoutListener exists.
		if (Build.VERSION.SDK_INT < 16)
		{
			this.owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.owner.layoutListener);
		}
		else {
			this.owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.owner.layoutListener);
		}
		if (this.owner.emotionBoard.getVisibility() == View.VISIBLE)
		{
			this.owner.emotionBoard.setVisibility(View.GONE);
			this.owner.emotionButton.setImageResource(R.drawable.emotion);
			CommonUtil.showOrHideKeyboard(true, this.owner.commentInput);
			this.owner.commentInput.requestFocus();
		}
		else
		{
			CommonUtil.showOrHideKeyboard(false, this.owner.commentInput);

			this.owner.emotionBoard.setVisibility(View.VISIBLE);
			this.owner.emotionButton.setImageResource(R.drawable.emotion_pressed);
			this.owner.commentInput.requestFocus();
		}
		this.owner.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.owner.layoutListener);
	}

}
