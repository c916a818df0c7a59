/*
 * Opens the contact dialog for the claimer. When claimerPhone is null or empty, it is first filled
 * with a fixed fallback number, so the dialog always receives a non-empty value.
 */
package com.minerio.comment;

import android.view.View;

final class DefaultPhoneClickListener implements View.OnClickListener
{
	private CommentDetailFragment owner;

	DefaultPhoneClickListener(final CommentDetailFragment commentDetailFragment)
	{
		this.owner = commentDetailFragment;
	}

	@Override
	public final void onClick(final View v)
	{
		if (this.owner.claimerPhone == null || this.owner.claimerPhone.length() <= 0)
		{
			this.owner.claimerPhone = "01000000000";
		}
		this.owner.showContactDialog();
	}

}
