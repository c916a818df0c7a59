/*
 * Toggles the news tab between its chat session list and its notification card list and swaps the
 * switch icon. When the newly selected list is empty, it shows emptyHint instead of a list.
 */
package com.minerio.im;

import android.view.View;

import com.minerio.R;

final class NewsSwitchClickListener implements View.OnClickListener {

	private NewsFragment	newsFragment;

	NewsSwitchClickListener( NewsFragment newsFragment )
	{
		this.newsFragment = newsFragment;
	}

	@Override
	public final void onClick( View v )
	{
		if ( newsFragment.viewMode == 0 )
		{
			// viewMode为0表示当前处于消息界面，为1表示当前处于评论界面
			newsFragment.viewMode = 1;
			newsFragment.switchImage.setImageResource( R.drawable.msg_comment );
			// After either branch, exactly one of the three views is visible, chosen from the
			// list's size at click time.
			if ( newsFragment.comments.size() > 0 )
			{
				newsFragment.emptyHint.setVisibility( View.GONE );
				newsFragment.imListView.setVisibility( View.GONE );
				newsFragment.commentListView.setVisibility( View.VISIBLE );
			}
			else
			{
				newsFragment.emptyHint.setVisibility( View.VISIBLE );
				newsFragment.imListView.setVisibility( View.GONE );
				newsFragment.commentListView.setVisibility( View.GONE );
			}
		}
		else
		{
			newsFragment.viewMode = 0;
			newsFragment.switchImage.setImageResource( R.drawable.msg_im );
			// imMessages is the list last loaded by refreshMessages.
			if ( newsFragment.imMessages.size() > 0 )
			{
				newsFragment.emptyHint.setVisibility( View.GONE );
				newsFragment.imListView.setVisibility( View.VISIBLE );
				newsFragment.commentListView.setVisibility( View.GONE );
			}
			else
			{
				newsFragment.emptyHint.setVisibility( View.VISIBLE );
				newsFragment.imListView.setVisibility( View.GONE );
				newsFragment.commentListView.setVisibility( View.GONE );
			}
		}
	}
}
