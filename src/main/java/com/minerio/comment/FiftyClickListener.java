/*
 * Toggles the 50 preset on the transfer screen. A second tap deselects it; otherwise every preset
 * image is reset and only fifty shows as pressed. The choice is written into the hidden
 * amountInput, and submitTransfer reads the amount from that field.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class FiftyClickListener implements View.OnClickListener {
    private TransferFragment fragment;

    FiftyClickListener(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.amountInput.setVisibility(View.GONE);
        // Deselecting sets selectedAmount to 0, so amountInput receives "0".
        if (fragment.selectedAmount == 50) {
            fragment.fiftyView.setImageResource(R.drawable.fifty);
            fragment.selectedAmount = 0;
        } else {
            fragment.tenView.setImageResource(R.drawable.ten);
            fragment.twentyView.setImageResource(R.drawable.twenty);
            fragment.thirtyView.setImageResource(R.drawable.thirty);
            fragment.fiftyView.setImageResource(R.drawable.fifty_pressed);
            fragment.hundredView.setImageResource(R.drawable.hundred);
            fragment.otherView.setImageResource(R.drawable.other);

            fragment.selectedAmount = 50;
        }
        fragment.amountInput.setText("" + fragment.selectedAmount);
    }
}
