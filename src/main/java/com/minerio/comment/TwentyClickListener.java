/*
 * Toggles the 20 preset. If 20 is already chosen, the tap clears selectedAmount to 0 and restores
 * the normal image. From any other state, including typed-amount mode 300, every image resets,
 * twenty shows as pressed and 20 is stored.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class TwentyClickListener implements View.OnClickListener {
    private TransferFragment fragment;

    TwentyClickListener(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.amountInput.setVisibility(View.GONE);
        if (fragment.selectedAmount == 20) {
            fragment.twentyView.setImageResource(R.drawable.twenty);
            fragment.selectedAmount = 0;
        } else {
            fragment.tenView.setImageResource(R.drawable.ten);
            fragment.twentyView.setImageResource(R.drawable.twenty_pressed);
            fragment.thirtyView.setImageResource(R.drawable.thirty);
            fragment.fiftyView.setImageResource(R.drawable.fifty);
            fragment.hundredView.setImageResource(R.drawable.hundred);
            fragment.otherView.setImageResource(R.drawable.other);

            fragment.selectedAmount = 20;
        }
        // The string form, for example "20", goes into the hidden amountInput, which
        // submitTransfer parses as the transfer value.
        fragment.amountInput.setText("" + fragment.selectedAmount);
    }
}
