/*
 * Switches CommentFragment between its emoticon board and the soft keyboard. If the board is
 * showing, it is hidden and the keyboard raised. Otherwise the keyboard is hidden and the board
 * shown. The button icon is swapped to match, and the input keeps focus either way.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class EmotionToggleClickListener2 implements View.OnClickListener
{
	private CommentFragment fragment;

	EmotionToggleClickListener2(CommentFragment paramCommentFragment)
	{
		this.fragment = paramCommentFragment;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.fragment.isReady = true;
		// Below API 16 only the older removeGlobalOnLayoutListener name exists.
		if (Build.VERSION.SDK_INT < 16)
			this.fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.fragment.layoutListener);
		else
			this.fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.fragment.layoutListener);
		if (this.fragment.emotionBoard.getVisibility() == View.VISIBLE)
		{
			this.fragment.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, this.fragment.commentInput);
			this.fragment.emotionButton.setImageResource(R.drawable.emotion);
			this.fragment.commentInput.requestFocus();
		}
		else
		{
			CommonUtil.showOrHideKeyboard(false, this.fragment.commentInput);
			this.fragment.emotionBoard.setVisibility(View.VISIBLE);
			this.fragment.emotionButton.setImageResource(R.drawable.emotion_pressed);
			this.fragment.commentInput.requestFocus();
		}
		// The layout listener is detached at the start of the click and attached again only here,
		// after the visibility changes are made.
		this.fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.fragment.layoutListener);
	}
}
