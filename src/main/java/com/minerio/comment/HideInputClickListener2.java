/*
 * Click handler that shows the soft keyboard for the fragment's comment input.
 */
package com.minerio.comment;

import android.view.View;

final class HideInputClickListener2 implements View.OnClickListener {
    private ErrandClaimedFragment fragment; 
	
	HideInputClickListener2(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		com.minerio.util.CommonUtil.showKeyboard(fragment.commentInput);
	}

}
