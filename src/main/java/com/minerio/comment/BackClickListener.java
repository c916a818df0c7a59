/*
 * Click handler that turns a tap into a back press on the owning fragment's activity.
 */
package com.minerio.comment;

import android.view.View;

final class BackClickListener implements
			android.view.View.OnClickListener {
		private DealRecordFragment owner;
		
		BackClickListener(DealRecordFragment fragment) {
			owner = fragment;
		}

		@Override
		public void onClick(View v) {
			owner.getActivity().onBackPressed();
		}
	}
