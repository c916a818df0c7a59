/*
 * Confirms a reward increase for the errand. When the fragment's maxAlpha does not exceed
 * minAlpha, the increase is added to the reward, shown in payTypeDesc and the list, and posted to
 * the server. Otherwise a RechargeFragment receiving both values replaces the current fragment.
 */
package com.minerio.comment;

import java.math.BigDecimal;

import android.app.AlertDialog;
import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

final class RewardConfirmListener implements View.OnClickListener {

	private final AlertDialog dialog;
	private ErrandDetailFragment fragment;

	RewardConfirmListener(ErrandDetailFragment fragment, AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		if (fragment.maxAlpha <= fragment.minAlpha) {
			// BigDecimal keeps the sum exact; for example, a reward of " 10 " is trimmed and, plus
			// maxAlpha 4.0, gives "14.0". A reward that is not a number throws
			// NumberFormatException here.
			fragment.errand.reward = new StringBuilder(new BigDecimal(fragment.errand.reward.trim())
					.add(new BigDecimal(String.valueOf(fragment.maxAlpha))).toPlainString()).toString();
			fragment.payTypeDesc.setText("已在线支付报酬 " + fragment.errand.reward + "元");
			fragment.errand.secondaryText = "赚" + fragment.errand.reward + "元";
			fragment.listAdapter.notifyDataSetChanged();
			// The request is posted with a null callback.
			RewardRequest.post(String.format(
					"http://discovery.service.example/app/" + "modify_add_price" + "?id=%s&foxeaid=%s&increase=%s&reward=%s",
					fragment.errand.id, LoginCache.getAccountId(), "" + fragment.maxAlpha, ""
							+ fragment.errand.reward), null
					);
		} else {
			// This local name shadows the fragment field, so this.fragment is used for the errand
			// screen.
			RechargeFragment fragment = new RechargeFragment();
			fragment.setBalance(this.fragment.minAlpha, this.fragment.maxAlpha);
			CommonUtil.switchFragment(this.fragment, fragment, this.fragment.getActivity().getSupportFragmentManager(), R.id.main_fragment);
		}
	}
}
