/*
 * Handles a click on the errand detail fragment by reading its errand: status "1" opens the help
 * dialog, isMeClaimed "1" opens the contact dialog, and any other state puts bottomBar back in
 * place of bottomBar2.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.model.Errand;
import com.minerio.util.CommonUtil;

final class ClaimClickListener2 implements View.OnClickListener {
	private ErrandsDetailFragment fragment;

	ClaimClickListener2(ErrandsDetailFragment target) {
		this.fragment = target;
	}

	@Override
	public final void onClick(View v) {
		// Clicks that CommonUtil.isDoubleClick flags are dropped before the errand is read.
		if (CommonUtil.isDoubleClick()) {
			return;
		}
		final Errand errand = this.fragment.errand;
		// errand.status is checked before errand.isMeClaimed. If neither is "1", the bottom bars swap back and a
		// taken-by-another toast shows.
		if ("1".equals(errand.status)) {
			this.fragment.showHelpDialog();
		} else if ("1".equals(errand.isMeClaimed)) {
			this.fragment.showContactDialog();
		} else {
			fragment.bottomBar2.setVisibility(View.GONE);
			fragment.bottomBar.setVisibility(View.VISIBLE);
			Toast.makeText(this.fragment.getActivity().getApplicationContext(), "被其他同学抢走啦", Toast.LENGTH_SHORT).show();
		}
	}
}
