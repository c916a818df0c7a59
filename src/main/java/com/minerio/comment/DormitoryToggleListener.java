/*
 * Toggles the dormitory option: it flips bit 0 of dormitoryFlag, raises or lowers errandFee by
 * one, and refreshes the icon, fee field, hint and summary lines.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class DormitoryToggleListener implements
			android.view.View.OnClickListener {
		private CanteenSubmitFragment owner;

		DormitoryToggleListener(CanteenSubmitFragment fragment) {
			owner = fragment;
		}

		@Override
		public void onClick(View v) {
			// The bit is tested before the XOR, so the branch sees the old state. Example: fee 3
			// with the option off becomes 4 with flag 1.
			if ((owner.dormitoryFlag & 1) == 1) {
				owner.dormitoryIcon
						.setImageResource(R.drawable.dormitory);
				owner.errandFee -= 1;
			} else {
				owner.dormitoryIcon
						.setImageResource(R.drawable.dormitory_pressed);
				owner.errandFee += 1;
			}
			owner.dormitoryFlag = owner.dormitoryFlag ^ 1;
			owner.feeInput.setText("" + owner.errandFee);
			owner.feeInput.setHint("不少于" + owner.errandFee + "元哦");
			owner.errandDescText.setText("路费：" + owner.errandFee + "元");
			owner.totalDescText.setText("总计：" + (owner.errandFee + owner.dishPrice) + "元");
		}
		}
