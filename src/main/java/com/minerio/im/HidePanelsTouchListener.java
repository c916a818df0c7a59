/*
 * On each finger-down touch, hides the activity's face and more panels if they are shown, and asks
 * the activity to hide the soft keyboard.
 */
package com.minerio.im;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时隐藏面板的触摸监听器
 * 
 */
final class HidePanelsTouchListener implements View.OnTouchListener {
	//ChatActivity的引用
	private ChatActivity activity;
	
	HidePanelsTouchListener(ChatActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(activity.facePanel.getVisibility() == View.VISIBLE) {
					activity.facePanel.setVisibility(View.GONE);
				}
				if(activity.morePanel.getVisibility() == View.VISIBLE) {
					activity.morePanel.setVisibility(View.GONE);
				}
				activity.hideSoftInput();
				break;
		}
		// Returning false leaves the touch unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}
}
