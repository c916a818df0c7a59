/*
 * Switches the transfer screen into typed-amount mode. Here 300 in selectedAmount marks the mode
 * rather than a sum, and amountInput is shown and emptied for the user's own figure. A second tap
 * leaves the mode, with selectedAmount 0 and the input hidden.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;

final class OtherAmountClickListener implements View.OnClickListener {
    private TransferFragment fragment;

    OtherAmountClickListener(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.selectedAmount == 300) {
            fragment.otherView.setImageResource(R.drawable.other);

            fragment.amountInput.setVisibility(View.GONE);
            fragment.selectedAmount = 0;
        } else {
            fragment.tenView.setImageResource(R.drawable.ten);
            fragment.twentyView.setImageResource(R.drawable.twenty);
            fragment.thirtyView.setImageResource(R.drawable.thirty);
            fragment.fiftyView.setImageResource(R.drawable.fifty);
            fragment.hundredView.setImageResource(R.drawable.hundred);
            fragment.otherView.setImageResource(R.drawable.other_pressed);

            fragment.selectedAmount = 300;
            fragment.amountInput.setVisibility(View.VISIBLE);
        }
        // Cleared on both branches, so no preset figure carries over into the typed amount.
        fragment.amountInput.setText("");
    }
}
