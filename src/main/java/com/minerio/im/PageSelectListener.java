package com.minerio.im;

/**
 * 页面选择监听器
 * 
 */
final class PageSelectListener implements android.support.v4.view.P {
	//ChatActivity的引用
	private ChatActivity activity;
	
	PageSelectListener(ChatActivity activity){
		this.activity = activity;
	}

	@Override
	public final void a(int position) {
		for (int i = 0; i < activity.pageIndicator.getChildCount(); i++) {
			activity.pageIndicator.getChildAt(i).setSelected(false);
		}
		
		activity.pageIndicator.getChildAt(position).setSelected(true);
	}
}
