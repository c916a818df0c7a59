/*
 * Click handler for the 30 button in RechargeFragment's single-choice set of six amounts. Clicking
 * while 30 is already chosen restores its normal image and sets amount to 0. Otherwise every other
 * button gets its normal image, 30 gets the pressed image, and amount becomes 30.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class RechargeThirtyListener implements View.OnClickListener {
	private RechargeFragment recharge;

	RechargeThirtyListener(RechargeFragment activity) {
		this.recharge = activity;
	}

	@Override
	public final void onClick(View v) {
		if (recharge.amount == 30) {
			recharge.thirtyButton.setImageResource(R.drawable.thirty);
			recharge.amount = 0;
		} else {
			recharge.tenButton.setImageResource(R.drawable.ten);
			recharge.twentyButton.setImageResource(R.drawable.twenty);
			recharge.thirtyButton.setImageResource(R.drawable.thirty_pressed);
			recharge.fiftyButton.setImageResource(R.drawable.fifty);
			recharge.hundredButton.setImageResource(R.drawable.hundred);
			recharge.threeHundredButton
					.setImageResource(R.drawable.three_hundred);
			recharge.amount = 30;
		}

		// The tip always follows amount, e.g. 充值30 after selecting and 充值0 after deselecting.
		recharge.tipsView.setText("充值" + recharge.amount);
	}
}
