/*
 * Reacts to every global layout of CommentDetailFragment's root view by choosing which bottom bar
 * shows. The first layout after loaded is set is skipped, and nothing changes while the emoticon
 * board is visible. With the keyboard up, bottomBar replaces bottomSecond. With it down, only
 * items of type "2", "3" or "6" switch back to bottomSecond; other types keep their current bar.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener7 implements ViewTreeObserver.OnGlobalLayoutListener
{
	private CommentDetailFragment fragment;

	KeyboardLayoutListener7(CommentDetailFragment paramCommentDetailFragment)
	{
		this.fragment = paramCommentDetailFragment;
	}

	@Override
	public final void onGlobalLayout()
	{
		if (this.fragment.loaded)
		{
			// Clearing the flag means only one layout pass is skipped per time it is set.
			this.fragment.loaded = false;
			return;
		}
		if (this.fragment.emotionBoard.getVisibility() == View.VISIBLE)
			return;
		// a height gap of more than 100 px means the soft keyboard is shown
		if (this.fragment.rootView.getRootView().getHeight() - this.fragment.rootView.getHeight() > 100)
		{
			// Example: a 1920 px window around a 1100 px fragment root gives a gap of 820, so this
			// branch runs.
			if (Build.VERSION.SDK_INT < 16)
				this.fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.fragment.layoutListener);
			else
				this.fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.fragment.layoutListener);
			this.fragment.bottomSecond.setVisibility(View.GONE);
			this.fragment.bottomBar.setVisibility(View.VISIBLE);
			this.fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			return;
		}
		if (("2".equals(this.fragment.item.type)) || ("3".equals(this.fragment.item.type)) || ("6".equals(this.fragment.item.type)))
		{
			if (Build.VERSION.SDK_INT < 16)
				this.fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.fragment.layoutListener);
			else
				this.fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.fragment.layoutListener);
			this.fragment.bottomSecond.setVisibility(View.VISIBLE);
			this.fragment.bottomBar.setVisibility(View.GONE);
			this.fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		}
	}
}
