/*
 * Click handler that passes the fragment's comment input to CommonUtil.showSoftInput and changes
 * nothing else.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.util.CommonUtil;

final class HideReplyPanelListener implements View.OnClickListener {
	private CommentFragment fragment;

	HideReplyPanelListener(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.showSoftInput(fragment.commentInput);
	}
}
