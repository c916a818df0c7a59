package com.minerio.comment;

import android.widget.Toast;

import com.minerio.util.ResponseCallback;

final class PostCountCallback implements ResponseCallback
{
	private CommentDetailFragment fragment;

	PostCountCallback(CommentDetailFragment paramCommentDetailFragment)
	{
		this.fragment = paramCommentDetailFragment;
	}

	@Override
	public final void onFailure()
	{
	}

	@Override
	public final void onSuccess(String paramString)
	{
		if (!this.fragment.destroyed)
		{
			// commentNum is kept as a decimal string, so "4" becomes "5" and the label is
			// rebuilt from it. A non-numeric value throws NumberFormatException.
			this.fragment.item.commentNum = (1 + Integer.parseInt(this.fragment.item.commentNum) + "");
			this.fragment.item.statusText = (this.fragment.item.commentNum + "条评论");
			if (this.fragment.adapter != null)
				this.fragment.adapter.notifyDataSetChanged();
			Toast.makeText(this.fragment.getActivity().getApplicationContext(), "发表成功", Toast.LENGTH_SHORT).show();
		}
	}
}
