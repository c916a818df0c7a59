/*
 * Opens the campus filter dialog. The first click builds and shows it through showCampusDialog,
 * and later clicks reshow the same dialog instance.
 */
package com.minerio.comment;

import android.view.View;

final class CampusPopupClickListener implements View.OnClickListener {
	private TalkListFragment fragment;

	CampusPopupClickListener(TalkListFragment paramTaskListFragment) {
		fragment = paramTaskListFragment;
	}

	@Override
	public final void onClick(View paramView) {
		if (fragment.campusDialog == null)
			fragment.showCampusDialog();
		else
			fragment.campusDialog.show();
	}
}
