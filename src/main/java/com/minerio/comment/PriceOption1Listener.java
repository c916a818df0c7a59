/*
 * One of four fee options in the raise dialog. It highlights its own label in maincolor, greys out
 * the other three, and writes the base price plus one into the fee field.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.TextView;

import com.minerio.R;

final class PriceOption1Listener implements
		android.view.View.OnClickListener {
	private CanteenSubmitFragment owner;
  private final TextView textOne;
  private final TextView textTwo;
  private final TextView textThree;
	private final TextView textFour;
	private final float addedPrice;

  PriceOption1Listener(CanteenSubmitFragment fragment, TextView one, TextView two, TextView three, TextView four, final float price) {
		owner = fragment;
    textOne = one;
    textTwo = two;
    textThree = three;
		textFour = four;
		addedPrice = price;
	}

	@Override
	public void onClick(View v) {
		textOne.setTextColor(owner.getActivity().getResources().getColor(R.color.maincolor));
		textTwo.setTextColor(owner.getActivity().getResources().getColor(R.color.maingray));
		textThree.setTextColor(owner.getActivity().getResources().getColor(R.color.maingray));
		textFour.setTextColor(owner.getActivity().getResources().getColor(R.color.maingray));
		// addedPrice is showPriceDialog's minPrice, so 3 becomes "4.0". The field's watcher then
		// updates the summary lines, and PriceConfirmListener accepts the value because it is
		// above minPrice.
		owner.feeInput.setText("" + (addedPrice + 1.0f));
	}
}
