/*
 * Handles the third surcharge choice in the price dialog. It marks its own label in maincolor,
 * sets the other three labels to maingray, and writes the base price plus 3 into the fee field.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.TextView;

import com.minerio.R;

final class TierThreeClickListener implements View.OnClickListener {
	private ErrandsFragment fragment;
	private final float basePrice;
	private final TextView text1;
	private final TextView text2;
	private final TextView text3;
	private final TextView text4;

	TierThreeClickListener(ErrandsFragment fragment, TextView text1, TextView text2, TextView text3, TextView text4, float basePrice) {
		this.fragment = fragment;
		this.text1 = text1;
		this.text2 = text2;
		this.text3 = text3;
		this.text4 = text4;
		this.basePrice = basePrice;
	}

	@Override
	public final void onClick(View v) {
		text1.setTextColor(fragment.getActivity().getResources().getColor(R.color.maingray));
		text2.setTextColor(fragment.getActivity().getResources().getColor(R.color.maingray));
		text3.setTextColor(fragment.getActivity().getResources().getColor(R.color.maincolor));
		text4.setTextColor(fragment.getActivity().getResources().getColor(R.color.maingray));
		// With basePrice 3.0 this writes "6.0", whichever tier was chosen before;
		// PriceConfirmListener2 then accepts it because it is above 3.0.
		fragment.feeInput.setText((3 + basePrice) + "");
	}
}
