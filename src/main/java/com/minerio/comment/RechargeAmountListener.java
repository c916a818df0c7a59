/*
 * Toggles the 300 recharge option: a tap while 300 is selected clears the amount to 0, and any
 * other tap shows every other amount as unpressed and selects 300.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class RechargeAmountListener implements View.OnClickListener {
	private RechargeFragment owner;
	
	RechargeAmountListener(RechargeFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (owner.amount == 300) {
			owner.threeHundredButton.setImageResource(R.drawable.three_hundred);
			owner.amount = 0;
		} else {
			owner.tenButton.setImageResource(R.drawable.ten);
			owner.twentyButton.setImageResource(R.drawable.twenty);
			owner.thirtyButton.setImageResource(R.drawable.thirty);
			owner.fiftyButton.setImageResource(R.drawable.fifty);
			owner.hundredButton.setImageResource(R.drawable.hundred);
			owner.threeHundredButton.setImageResource(R.drawable.three_hundred_pressed);
			owner.amount = 300;
		}
		// The tip shows the new amount, for example "充值300" ("recharge 300") after selecting or
		// "充值0" after clearing.
		owner.tipsView.setText("充值"+owner.amount);
	}

}
