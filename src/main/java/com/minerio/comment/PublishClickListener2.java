/*
 * For a logged-in user, a click creates a new ErrandsFragment with this fragment as its listener
 * and switches it into R.id.main_fragment. A logged-out user gets a toast. There is no
 * double-click check here, so each accepted click builds a new fragment.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;

final class PublishClickListener2 implements View.OnClickListener {
	private ErrandsMessageFragment fragment;

	PublishClickListener2(ErrandsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!LoginCache.isLoggedIn()) {
			Toast.makeText(this.fragment.getActivity()
					.getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			ErrandsFragment errandsFragment = new ErrandsFragment();
			errandsFragment.setListener(this.fragment);
			CommonUtil.switchFragment(this.fragment, errandsFragment,
					this.fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
		}
	}
}
