/*
 * Keeps the page indicator in step with the pager by marking only the child at the selected page
 * index as selected.
 */
package com.minerio.im;

import android.support.v4.view.ViewPager;

/**
 * 页面选择监听器
 * 
 */
final class PageSelectListener implements ViewPager.OnPageChangeListener {
	//ChatActivity的引用
	private ChatActivity activity;
	
	PageSelectListener(ChatActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// Clearing all children first leaves exactly one selected; the indicator needs at least as
		// many children as pages.
		for (int i = 0; i < activity.pageIndicator.getChildCount(); i++) {
			activity.pageIndicator.getChildAt(i).setSelected(false);
		}
		
		activity.pageIndicator.getChildAt(position).setSelected(true);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
