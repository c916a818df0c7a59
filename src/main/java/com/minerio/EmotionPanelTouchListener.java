/*
 * Handles a touch while the emotion board is showing. It hides the board, brings the keyboard back
 * for the comment input, restores the emotion button icon and resets the list's layout. The touch
 * is consumed only in that case.
 */
package com.minerio;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.minerio.util.CommonUtil;

final class EmotionPanelTouchListener implements View.OnTouchListener {

	private ErrandsIMActivity activity;

	EmotionPanelTouchListener(ErrandsIMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.listView.setSelection(130);
		if (activity.emotionBoard.getVisibility() == View.VISIBLE) {
			activity.emotionBoard.setVisibility(View.GONE);
			CommonUtil.showOrHideKeyboard(true, activity.commentInput);
			activity.emotionButton.setImageResource(R.drawable.emotion);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The 65dp top and bottom margins are converted to pixels for the device's density.
			layoutParams.setMargins(0, CommonUtil.dpToPx(activity.getApplicationContext(), 65), 0, CommonUtil.dpToPx(activity.getApplicationContext(), 65));
			activity.listView.setLayoutParams(layoutParams);
			return true;
		}
		return false;
	}
}
