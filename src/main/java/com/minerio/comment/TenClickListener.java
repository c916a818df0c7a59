/*
 * Toggles the 10 preset. A tap while it is selected clears the choice to 0. Otherwise all preset
 * images reset, ten shows as pressed and selectedAmount becomes 10. Either way amountInput is
 * hidden and rewritten, because submitTransfer takes the amount from its text.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class TenClickListener implements View.OnClickListener {
    private TransferFragment fragment;

    TenClickListener(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.amountInput.setVisibility(View.GONE);
        // Right after onCreateView, selectedAmount is already 10, so the first tap here deselects
        // it and writes "0".
        if (fragment.selectedAmount == 10) {
            fragment.tenView.setImageResource(R.drawable.ten);
            fragment.selectedAmount = 0;
        } else {
            fragment.tenView.setImageResource(R.drawable.ten_pressed);
            fragment.twentyView.setImageResource(R.drawable.twenty);
            fragment.thirtyView.setImageResource(R.drawable.thirty);
            fragment.fiftyView.setImageResource(R.drawable.fifty);
            fragment.hundredView.setImageResource(R.drawable.hundred);
            fragment.otherView.setImageResource(R.drawable.other);

            fragment.selectedAmount = 10;
        }
        fragment.amountInput.setText("" + fragment.selectedAmount);
    }
}
