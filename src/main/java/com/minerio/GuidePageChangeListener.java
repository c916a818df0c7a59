package com.minerio;

import android.support.v4.view.P;

final class GuidePageChangeListener implements P {

	private GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int position) {
		for (int i = 0; i < activity.indicators.length; i++) {
			activity.indicators[position].setBackgroundResource(R.drawable.page_indicator_focused);
			if (position != i) {
				activity.indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}
}
