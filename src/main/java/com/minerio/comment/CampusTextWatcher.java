/*
 * Text listener on the campus input; after each edit it refreshes the suggestion table and queues
 * a scroll so the rows stay in view.
 */
package com.minerio.comment;

import android.text.Editable;
import android.text.TextWatcher;

final class CampusTextWatcher implements TextWatcher {
    ModifyCampusFragment fragment;

    CampusTextWatcher(ModifyCampusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text runs no query and leaves the table as it was.
        if (this.fragment.campusInput.getText().toString().length() > 0) {
            this.fragment.showCampusSuggestions(this.fragment.campusInput.getText().toString());
            // Posting runs the scroll on a later turn of the UI message queue instead of inside
            // this callback.
            this.fragment.scrollView.post(new CampusScrollRunnable(this));
        }
    }
}
