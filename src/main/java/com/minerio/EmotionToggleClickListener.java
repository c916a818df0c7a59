/*
 * Toggles the smiley board under the chat input, switching between the soft keyboard and the
 * board. The list's margins are reset each time so it stays clear of whichever is shown, and the
 * button icon mirrors the state, using the pressed image while the board is visible.
 */
package com.minerio;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.minerio.util.CommonUtil;

final class EmotionToggleClickListener implements View.OnClickListener
{

	private ErrandsIMActivity activity;

	EmotionToggleClickListener(ErrandsIMActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.listView.setSelection(130);

		// Board visible: hide it, restore the normal icon and bring the keyboard back.
		if (activity.emotionBoard.getVisibility() == View.VISIBLE)
		{
			activity.emotionBoard.setVisibility(View.GONE);
			activity.emotionButton.setImageResource(R.drawable.emotion);

			CommonUtil.showOrHideKeyboard(true, activity.commentInput);
			activity.commentInput.requestFocus();
			// With only the keyboard up, top and bottom margins are both 65 dp.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0,
					CommonUtil.dpToPx(activity.getApplicationContext(), 65.0F), 0,
					CommonUtil.dpToPx(activity.getApplicationContext(), 65.0F));
			activity.listView.setLayoutParams(params);
		} else
		{
			// Board hidden: show it and shrink the list. The top margin is 50 dp; the bottom is 65
			// dp plus the board's height once it has been laid out.
			CommonUtil.showOrHideKeyboard(false, activity.commentInput);
			activity.emotionBoard.setVisibility(View.VISIBLE);
			activity.emotionButton.setImageResource(R.drawable.emotion_pressed);
			// Focus stays in the input so smileys chosen on the board are inserted at its cursor.
			activity.commentInput.requestFocus();
			// params is final so the layout listener below can fill it in later.
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			final View board = activity.emotionBoard;
			board.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener()
					{
						@Override
						public void onGlobalLayout()
						{
							// Removed at once so the margins are set only on the first layout
							// after the board appears, when getHeight is no longer 0. If 65 dp
							// converts to 130 px and the board is 300 px tall, the bottom margin
							// becomes 430 px.
							board.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							params.setMargins(0,
									CommonUtil.dpToPx(activity.getApplicationContext(), 50.0F), 0,
									CommonUtil.dpToPx(activity.getApplicationContext(), 65.0F)
											+ board.getHeight());
							activity.listView.setLayoutParams(params);
						}
					});
		}

	}

}
