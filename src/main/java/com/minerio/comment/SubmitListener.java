package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.CommonUtil;

final class SubmitListener implements View.OnClickListener {
    private CancelFragment fragment;

    SubmitListener(CancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // With no option or option 8 chosen, a typed reason of at least 5 characters is required
        if ((fragment.selectedOption == 0 || 8 == fragment.selectedOption)
                && fragment.reasonInput.getText().toString().length() < 5) {
            Toast.makeText(fragment.getActivity().getApplicationContext(),
                    "亲，请选择或输入其他原因【不少于5个字】", Toast.LENGTH_LONG).show();
        } else {
            if (fragment.callback != null) {
                // The format is the option, then "--", then the typed text. For example, option 3
                // with "late" gives "3--late", and no option gives "0--late".
                String reason = fragment.selectedOption + "--" + fragment.reasonInput.getText().toString();
                fragment.callback.republish(reason);
            }
            // Runs whether or not a callback is set.
            CommonUtil.hideKeyboard(fragment.reasonInput);
            // Goes back twice: out of this screen and out of the one below it
            android.app.Activity activity = fragment.getActivity();
            activity.onBackPressed();
            activity.onBackPressed();
        }
    }
}
