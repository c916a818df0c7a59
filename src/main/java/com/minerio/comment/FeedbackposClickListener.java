/*
 * Opens the evaluation publishing screen for the errand's publisher. It ignores rapid repeat taps
 * and requires login, and when the errand status is "2" it shows the fragment's warning dialog
 * instead. Otherwise it detaches the keyboard layout listener, builds an EvaluationPublishFragment
 * from the errand's name, head URL, ids, the errand itself and the adapter, and switches
 * main_fragment to it.
 */
package com.minerio.comment;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.minerio.R;

final class FeedbackposClickListener implements View.OnClickListener {
	private ErrandClaimedFragment fragment; 
	
	FeedbackposClickListener(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (com.minerio.util.CommonUtil.isDoubleClick())
			return;
		if (!com.minerio.util.LoginCache.isLoggedIn()){
			Toast.makeText(fragment.getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("2".equals(fragment.errand.status)){
			fragment.showWarnDialog();
			return;
		}
		// The listener comes off before leaving so it stops reacting to layouts on this root view;
		// API levels below 16 only have the older method name.
		if (Build.VERSION.SDK_INT < 16)
			fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(fragment.layoutListener);
		else
			fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.layoutListener);
		// This local shadows the field, so this.fragment below means the current screen.
		EvaluationPublishFragment fragment = new EvaluationPublishFragment();
		fragment.setEvaluationInfo(this.fragment.errand.name, this.fragment.errand.headUrl, this.fragment.errand.id, this.fragment.errand.foxeaId, this.fragment.errand, this.fragment.adapter);
		com.minerio.util.CommonUtil.switchFragment(this.fragment, fragment, this.fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
	}
	
}
