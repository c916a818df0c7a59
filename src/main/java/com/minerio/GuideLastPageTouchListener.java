/*
 * Watches touches on the last guide page. When one falls inside a fixed band of the screen, it
 * shows a toast and asks the guide activity to clear its cache and enter the main screen.
 */
package com.minerio;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.minerio.util.CommonUtil;

final class GuideLastPageTouchListener implements View.OnTouchListener {

	private GuidePagerAdapter pagerAdapter;

	GuideLastPageTouchListener(GuidePagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Turns coordinates into fractions of the screen size, so the band check holds on any
		// resolution. For example, x=540 on a 1080-wide screen gives 0.5.
		float x = event.getX() / CommonUtil.getScreenWidth();
		float y = event.getY() / CommonUtil.getScreenHeight();
		CommonUtil.logError("xRatio:" + x + ", yRatio:" + y);
		if (0.22f < x && 0.8f > x && 0.66f < y && 0.72f > y) {
			Toast.makeText(pagerAdapter.activity.getApplicationContext(), "芝麻开门中...", Toast.LENGTH_SHORT).show();
			pagerAdapter.activity.clearCacheAndEnterMain();
			return false;
		}
		return false;
	}
}
