/*
 * Gates phone-number submission on the fragment's agreement flag: while it is unset, a short toast
 * asks the user to accept the agreement; otherwise the fragment submits the number.
 */
package com.minerio.comment;

import android.view.View;
import android.widget.Toast;

/**
 * 检查用户协议后提交手机号的单击响应器
 */
final class AgreementCheckClickListener implements View.OnClickListener {
	private AccountFragment fragment;

	AgreementCheckClickListener(AccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		if (!fragment.protocolAccepted) {
			Toast.makeText(fragment.getActivity().getApplicationContext(), "请同意用户协议", Toast.LENGTH_SHORT).show();
		} else {
			fragment.submitPhoneNumber();
		}
	}
}
