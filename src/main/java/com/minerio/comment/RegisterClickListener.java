/*
 * Forwards every click to the owner AccountFragment's requestValidCode.
 */
package com.minerio.comment;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener{
	
	private AccountFragment owner;

	RegisterClickListener(AccountFragment owner){
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.requestValidCode();
	}
}
