/*
 * Click handler that makes the owning fragment's activity act as if the back key had been pressed.
 */
package com.minerio.comment;

import android.view.View;

final class BackClickListener6 implements View.OnClickListener {
    private EvaluationPublishFragment owner;

    BackClickListener6(EvaluationPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.getActivity().onBackPressed();
    }
}
