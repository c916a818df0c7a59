/*
 * Result callback for the phone-change request. On failure it shows a toast; on success it shows a
 * toast asking the user to log in again and leaves the screen through back.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class ModifyResultCallback implements ResponseCallback {

	private ModifyPhoneFragment owner;

	ModifyResultCallback(ModifyPhoneFragment owner) {

		this.owner = owner;
	}

	@Override
	public final void onFailure() {

		// Both outcomes skip all UI work once the fragment has set destroyed.
		if (!owner.destroyed) {

			Toast.makeText(owner.getActivity().getApplicationContext(),
					"修改失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onSuccess(String json) {

		if (!owner.destroyed) {

			Toast.makeText(owner.getActivity().getApplicationContext(),
					"修改成功，请退出后重新登录", Toast.LENGTH_SHORT).show();

			owner.getActivity().onBackPressed();
		}
	}
}
