/*
 * Handles the first of four preset raise options. It highlights the first label in the main color,
 * greys the other three, and writes the base amount plus one into the fee input.
 */
package com.minerio.comment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.minerio.R;

final class PresetAmountOneListener implements OnClickListener {
	private CanteenFragment fragment;
	/**
	 * Amount the option is added to, fixed at construction.
	 */
	private final float baseAmount;
	private final TextView option1Text;
	private final TextView option2Text;
	private final TextView option3Text;
	private final TextView option4Text;

	PresetAmountOneListener(CanteenFragment canteen, TextView option1, TextView option2, TextView option3,
			TextView option4, float amount) {
		fragment = canteen;
		this.option1Text = option1;
		this.option2Text = option2;
		this.option3Text = option3;
		this.option4Text = option4;
		this.baseAmount = amount;
	}

	@Override
	public final void onClick(View view) {
		option1Text.setTextColor(fragment.getActivity().getResources().getColor(R.color.maincolor));
		option2Text.setTextColor(fragment.getActivity().getResources().getColor(R.color.maingray));
		option3Text.setTextColor(fragment.getActivity().getResources().getColor(R.color.maingray));
		option4Text.setTextColor(fragment.getActivity().getResources().getColor(R.color.maingray));
		// Float addition happens before string concatenation, so a base of 3.5 gives the text
		// "4.5".
		fragment.feeInput.setText(1F + baseAmount + "");
	}
}
