package com.minerio.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.comment.AccountFragment;
import com.minerio.comment.ErrandsMessageFragment;
import com.minerio.comment.NMessageFragment;
import com.minerio.comment.TalkListFragment;
import com.minerio.im.NewsFragment;
import com.minerio.util.AppSettings;

/**
 * Builds the main screen's tab bar (view_home) and switches its tab roots. Tab switches are not
 * put on the back stack, so back at a tab root still reaches MainActivity's exit handling.
 */
public final class HomeViewBuilder implements View.OnClickListener {
	final MainActivity activity;
	final ErrandsMessageFragment errandsFragment = new ErrandsMessageFragment();
	final TalkListFragment talkListFragment = new TalkListFragment();
	final AccountFragment accountFragment = new AccountFragment();
	final Fragment[] roots = { errandsFragment, talkListFragment, new NewsFragment(), new NMessageFragment(),
			accountFragment };
	final View[] tabs;
	int current;

	public HomeViewBuilder(MainActivity activity, FrameLayout home) {
		this.activity = activity;
		tabs = new View[] { home.findViewById(R.id.home_tab_errands), home.findViewById(R.id.home_tab_talk),
				home.findViewById(R.id.home_tab_news), home.findViewById(R.id.home_tab_nmsg),
				home.findViewById(R.id.home_tab_me) };
		accountFragment.setListener(errandsFragment);
		AppSettings.setPreviewView((ImageView) home.findViewById(R.id.home_news_dot));
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < roots.length; i++) {
			transaction.add(R.id.home_content, roots[i]);
			if (i > 0)
				transaction.hide(roots[i]);
			tabs[i].setOnClickListener(this);
		}
		transaction.commit();
		tabs[0].setSelected(true);
	}

	@Override
	public void onClick(View view) {
		int index = java.util.Arrays.asList(tabs).indexOf(view);
		if (index == current) {
			// A second tap on the open tab scrolls its list back to the top.
			if (index == 0)
				errandsFragment.resetScrollPositions();
			else if (index == 1)
				talkListFragment.scrollToTop();
			return;
		}
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().hide(roots[current]);
		if (index == 2 || index == 3) {
			// The message tabs load the current account's notifications when their view is made.
			Fragment fresh = index == 2 ? new NewsFragment() : new NMessageFragment();
			transaction.remove(roots[index]).add(R.id.home_content, fresh);
			roots[index] = fresh;
		} else
			transaction.show(roots[index]);
		transaction.commit();
		tabs[current].setSelected(false);
		tabs[index].setSelected(true);
		current = index;
		if (index == 4)
			accountFragment.refresh();
	}
}
