/*
 * Handles the my-campus choice in the campus dialog. It closes the dialog and shows a wait toast
 * while any list request is pending. Otherwise it sets the filter to 64, relabels the header and
 * reloads the list from page one.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.R;

final class MyCampusClickListener implements View.OnClickListener {
	private TalkListFragment talkListFragment;

	MyCampusClickListener(TalkListFragment frag) {
		talkListFragment = frag;
	}

	@Override
	public final void onClick(View paramView) {
		talkListFragment.campusDialog.dismiss();
		// The flags are true when idle, so the toast appears whenever any request has not yet
		// ended.
		if ((!talkListFragment.loaded) || (!talkListFragment.refreshing) || (!talkListFragment.loadingMore)) {
			Toast.makeText(talkListFragment.getActivity()
					.getApplicationContext(), "主页未完成加载请稍候", Toast.LENGTH_SHORT).show();
		} else if (64 != talkListFragment.campusFilter) {
			talkListFragment.campusText.setText(R.string.mycampus);
			talkListFragment.campusFilter = 64;
			talkListFragment.items.clear();
			talkListFragment.adapter.notifyDataSetChanged();
			talkListFragment.loadFirstPage();
		}
	}
}
