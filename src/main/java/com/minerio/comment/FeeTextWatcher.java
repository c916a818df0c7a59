/*
 * Keeps the errand and total summary lines in step with the fee field as the user types. Text that
 * isn't a number leaves both lines as they were.
 */
package com.minerio.comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.minerio.util.CommonUtils;

final class FeeTextWatcher implements
			TextWatcher {
		private CanteenSubmitFragment owner;

		FeeTextWatcher(CanteenSubmitFragment fragment) {
			owner = fragment;
		}


		@Override
		public void afterTextChanged(Editable s) {
			if (CommonUtils.isNumber(s.toString())) {
				owner.errandDescText.setText("路费：" + s.toString() + "元");
				// Example: "5" with dishPrice 12 gives "总计：17.0元".
				owner.totalDescText.setText("总计：" + (Float.parseFloat(s.toString()) + owner.dishPrice) + "元");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}
