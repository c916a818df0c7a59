/*
 * Sends taps on the transfer screen's back icon to the host activity's back handling, the same
 * step TransferSubmitCallback takes after a successful submission.
 */
package com.minerio.comment;

import android.view.View;

final class BackClickListener20 implements View.OnClickListener {
    private TransferFragment fragment;

    BackClickListener20(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
