/*
 * Global layout listener that swaps the fragment's two bottom bars according to whether the soft
 * keyboard seems open. It skips the first callback after a load and does nothing while the emotion
 * board is shown. With the keyboard up it shows bottomBar; with it down and errand status "2" or
 * "3" it shows secondBottomBar.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener4 implements ViewTreeObserver.OnGlobalLayoutListener {
    private ErrandClaimedFragment fragment; 
	
	KeyboardLayoutListener4(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onGlobalLayout() {
		// loaded is a one-shot flag: the first layout after it is set is consumed and ignored
		// here.
		if (fragment.loaded) {
			fragment.loaded = false;
			return;
		}		
		if (fragment.emotionBoard.getVisibility() == View.VISIBLE)
		    return;
		// a large gap between the window and the content height means the soft keyboard is shown
		int heightDiff = fragment.rootView.getRootView().getHeight() - fragment.rootView.getHeight();
		com.minerio.util.CommonUtil.logError("show" + heightDiff + ":" + fragment.rootView.getHeight());
	    // Example: window 1920 high, content 1180 gives 740, above 100, so the keyboard branch
	    // runs; content 1850 gives 70 and falls through.
	    if (heightDiff > 100){
	    	// The stored layoutListener is removed before the bars change and this instance
	    	// re-added after, so when they are the same object it stays registered once.
	    	if (Build.VERSION.SDK_INT < 16)
				fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(fragment.layoutListener);
			else
				fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.layoutListener);
	    	fragment.secondBottomBar.setVisibility(View.GONE);
	    	fragment.bottomBar.setVisibility(View.VISIBLE);
	    	fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	    }
	    else if ("2".equals(fragment.errand.status) || "3".equals(fragment.errand.status)){
	    	if (Build.VERSION.SDK_INT < 16)
				fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(fragment.layoutListener);
			else
				fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.layoutListener);
	    	fragment.secondBottomBar.setVisibility(View.VISIBLE);
	    	fragment.bottomBar.setVisibility(View.GONE);
	    	fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	    }
	}

}
