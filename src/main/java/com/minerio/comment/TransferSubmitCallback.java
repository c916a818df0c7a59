/*
 * Finishes a transfer request sent by submitTransfer. On success it shows a toast, hides the
 * keyboard and leaves the screen through the activity's back handling. On failure it shows a retry
 * toast and restores the button that submitTransfer had hidden and disabled. Both paths do nothing
 * once the fragment is destroyed.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

import com.minerio.util.CommonUtil;
import com.minerio.util.ResponseCallback;

final class TransferSubmitCallback implements ResponseCallback {
    private TransferFragment fragment;

    TransferSubmitCallback(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
        if (fragment.destroyed) {
            return;
        }
        Toast.makeText(fragment.getActivity(), "网络繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
        fragment.submitButton.setText("确定");
        fragment.submitButton.setClickable(true);
        fragment.submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(String response) {
        if (!fragment.destroyed) {
            Toast.makeText(fragment.getActivity(), "申请成功，三个工作日内完成", Toast.LENGTH_SHORT).show();
            CommonUtil.hideKeyboard(fragment.fragView);
            fragment.getActivity().onBackPressed();
        }
    }
}
