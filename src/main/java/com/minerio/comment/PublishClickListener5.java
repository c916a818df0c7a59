/*
 * Opens the publish screen from the list's publish button. Without a login it only shows a toast.
 * Otherwise it creates a PublishFragment, stores it in MainActivity.homeFragment, gives it this
 * list fragment as its callback and swaps it into the main container.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class PublishClickListener5 implements View.OnClickListener {
	private TalkListFragment talkListFragment;

	PublishClickListener5(TalkListFragment frag) {
		talkListFragment = frag;
	}

	@Override
	public final void onClick(View paramView) {
		if (!LoginCache.isLoggedIn())
			Toast.makeText(talkListFragment.getActivity()
					.getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		else {
			MainActivity.homeFragment = new PublishFragment();
			// The callback is set before the switch, so the new fragment already holds the list
			// when it is shown.
			MainActivity.homeFragment.setCallback(talkListFragment);
			CommonUtil.switchFragment(talkListFragment,
					MainActivity.homeFragment, talkListFragment.getActivity()
							.getSupportFragmentManager(), R.id.main_fragment);
		}
	}
}
