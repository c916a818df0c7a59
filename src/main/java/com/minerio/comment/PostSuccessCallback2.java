/*
 * Shows a short toast using the application context after a RewardDetailFragment comment posts,
 * unless the fragment is destroyed. The body is not read and failures are silent.
 */
package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class PostSuccessCallback2 implements ResponseCallback
{
	private RewardDetailFragment fragment;

	PostSuccessCallback2(RewardDetailFragment paramRewardDetailFragment)
	{
		this.fragment = paramRewardDetailFragment;
	}

	@Override
	public final void onFailure()
	{
	}

	@Override
	public final void onSuccess(String paramString)
	{
		if (!this.fragment.destroyed)
			Toast.makeText(this.fragment.getActivity().getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
	}
}
