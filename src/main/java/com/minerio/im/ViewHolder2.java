/*
 * Holds the child views of one session row, so SessionAdapter finds each view only once per
 * inflated row.
 */
package com.minerio.im;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2 {
	ImageView avatar;
	TextView nameView;
	TextView tipsView;
	TextView contentView;
	TextView timeView;
	TextView newMsgView;

	ViewHolder2(SessionAdapter sessionAdapter) {
	}
}
