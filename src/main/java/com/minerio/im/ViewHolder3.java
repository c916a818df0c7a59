/*
 * Holds the row views that ChatAdapter looks up once per inflated row, grouped into the incoming
 * and outgoing sides, so recycled rows skip repeated lookups.
 */
package com.minerio.im;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder3 {
	ImageView fromIcon, toIcon;
	TextView fromContent;
	TextView toContent;
	TextView timeText;

	//别人的消息内容组件
	ImageView fromImage;
	ImageView fromLocation;
	LinearLayout fromContainer;
	ProgressBar progressBar;
	//自己的消息内容组件
	ImageView toImage;
	ImageView toLocation;
	RelativeLayout toContainer;

	/**
	 * The adapter argument is not stored.
	 */
	ViewHolder3(ChatAdapter adapter) {}
}
