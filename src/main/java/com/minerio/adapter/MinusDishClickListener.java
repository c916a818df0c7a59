/*
 * Handles a tap on a dish row's minus icon. It lowers the displayed count and the row's Note.level
 * by one, hides the count and minus icon when the count reaches zero, and asks the fragment to
 * recompute totals. At a count of zero it does nothing.
 */
package com.minerio.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.minerio.model.HeaderHolder;
import com.minerio.model.Note;

final class MinusDishClickListener implements OnClickListener {

	/******************************************************************************/

	private CanteenTableAdapter adapter;
	private final HeaderHolder holder;
	private final int position;

	/******************************************************************************/

	MinusDishClickListener(final CanteenTableAdapter adapter, final HeaderHolder holder,
			final int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	/******************************************************************************/

	@Override
	public void onClick(final View v) {
		// The count is read from the displayed text, which getView keeps in step with Note.level.
		final int n = Integer.parseInt(this.holder.countView.getText().toString());
		if (n > 0) {
			this.holder.countView.setText((n - 1) + "");
			((Note) this.adapter.items.get(this.position)).level = n - 1;
			// Going from 1 to 0 hides both views, which matches what getView shows for a level of
			// 0.
			if (n - 1 <= 0) {
				this.holder.countView.setVisibility(View.GONE);
				this.holder.rightIcon.setVisibility(View.GONE);
			}
			// Totals are only recomputed when the count actually changed.
			this.adapter.cartCallback.updateTotals(this.position);
		}
	}

	/******************************************************************************/

}
