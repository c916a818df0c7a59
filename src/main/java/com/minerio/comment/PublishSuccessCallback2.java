/*
 * Callback for publishing a comment: on success, while the fragment is alive, it shows a short
 * success toast; the response body is not read and failures show nothing.
 */
package com.minerio.comment;

import android.widget.Toast;

final class PublishSuccessCallback2 implements com.minerio.util.ResponseCallback{
	private ErrandClaimedFragment fragment; 
	
	PublishSuccessCallback2(ErrandClaimedFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onFailure() {
		
	}
	
	@Override
	public final void onSuccess(String response){
		if (fragment.destroyed)
			return;
		Toast.makeText(fragment.getActivity().getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
	}
}
