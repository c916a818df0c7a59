/*
 * Global layout listener that swaps the errand detail screen between bottomBar and bottomBar2 as
 * the soft keyboard shows and hides. It does nothing while the smiley board is visible. When
 * hasLoadedComments is set, it only clears the flag and skips that layout pass.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener6 implements ViewTreeObserver.OnGlobalLayoutListener
{
	private ErrandDetailFragment owner;

	KeyboardLayoutListener6(final ErrandDetailFragment errandDetailFragment)
	{
		this.owner = errandDetailFragment;
	}

	@Override
	public final void onGlobalLayout()
	{
		if (this.owner.hasLoadedComments)
		{
			this.owner.hasLoadedComments = false;
		}
		else if (this.owner.emotionBoard.getVisibility() != View.VISIBLE)
		{
			// The difference is the whole window height minus the root view height. For example,
			// 1920 - 1100 = 820 counts as keyboard up, and 1920 - 1880 = 40 counts as keyboard
			// down.
			final int heightDiff = this.owner.rootView.getRootView().getHeight() - this.owner.rootView.getHeight();

			// a large height difference means the soft keyboard is shown
			if (heightDiff > 100)
			{
				if (Build.VERSION.SDK_INT < 16)
				{
					// Below API 16 only the older method name removeGlobalOnLayoutListener exists.
					this.owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.owner.layoutListener);
				}
				else {
					this.owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.owner.layoutListener);
				}

				this.owner.bottomBar2.setVisibility(View.GONE);
				this.owner.bottomBar.setVisibility(View.VISIBLE);
				this.owner.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			}
			else
			{
				// With the keyboard down, bottomBar2 is brought back only for status "2" or "3";
				// for any other status both bars are left as they are.
				if ("2".equals(this.owner.errand.status) || "3".equals(this.owner.errand.status))
				{
					if (Build.VERSION.SDK_INT < 16)
					{
						this.owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this.owner.layoutListener);
					}
					else {
						this.owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.owner.layoutListener);
					}

					this.owner.bottomBar2.setVisibility(View.VISIBLE);
					this.owner.bottomBar.setVisibility(View.GONE);
					this.owner.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
				}
			}
		}
	}
	
}
