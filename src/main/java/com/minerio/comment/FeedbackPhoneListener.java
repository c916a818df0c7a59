/*
 * The clicked view must be a TextView, and its current text becomes the tel: number. ACTION_DIAL
 * only fills in the dialer and places no call.
 */
package com.minerio.comment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

// Opens the dialer with the service number that feedback_phonenum shows.
final class FeedbackPhoneListener implements View.OnClickListener {
	private FeedbackFragment fragment;

	FeedbackPhoneListener(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) view).getText())));
	}
}
