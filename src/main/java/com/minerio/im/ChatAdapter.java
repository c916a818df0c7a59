/*
 * Turns a list of chat messages into rows, each holding both an incoming and an outgoing bubble.
 * getView shows one side and hides the other by the message's send state. Within that side, the
 * message type picks text with smileys and links, a loaded picture, or a static map image built
 * from the message content. Avatars come from the shared ImageLoader, and message and map images
 * from this adapter's FinalBitmap. Each content view gets fresh listeners bound to the row
 * position; a long press broadcasts that position, which MsgOperReceiver handles.
 */
package com.minerio.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.minerio.R;
import com.minerio.util.LoginCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import net.tsz.afinal.FinalBitmap;

@SuppressLint("NewApi")
public final class ChatAdapter extends BaseAdapter {
	private String avatarUrl;// 另一个用户的头像Url
	/**
	 * Backing data; getView casts every element to ChatMessage, so the list must hold only
	 * ChatMessage objects.
	 */
	private List list;
	/**
	 * Package-visible so MsgLongClickListener can send its broadcast through it.
	 */
	Context context;
	/**
	 * Loads message pictures and map images, showing the location placeholder drawable while each
	 * loads.
	 */
	private FinalBitmap imageLoader;
	private SimpleDateFormat dateFormat;// 用来转成Date类型的formater

	public ChatAdapter(Context context, List list, String avatarUrl) {
		this.context = context;
		this.list = list;
		this.avatarUrl = avatarUrl;
		this.imageLoader = FinalBitmap.create(context);
		imageLoader.configLoadingImage(R.drawable.location_default);
		// The pattern must match the ChatMessage time strings, since getView parses them and cuts
		// the first five characters off for display.
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its index, so ids shift whenever items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder3 holder = null;
		// Holder pattern: inflate and look up the views once, keep the holder in the view's tag,
		// and reuse it when the list recycles a row.
		if (convertView == null) {
			holder = new ViewHolder3(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_lv_item, null);
			convertView.findViewById(R.id.rl_chat);
			holder.fromIcon = (ImageView) convertView.findViewById(R.id.chatfrom_icon);
			holder.toIcon = (ImageView) convertView.findViewById(R.id.chatto_icon);

			// 别人的消息文字内容
			holder.fromContainer = (LinearLayout) convertView.findViewById(R.id.chart_from_container);
			holder.fromContent = (TextView) convertView.findViewById(R.id.chatfrom_content);
			holder.fromImage = (ImageView) convertView.findViewById(R.id.chatfrom_img);
			holder.fromLocation = (ImageView) convertView.findViewById(R.id.chatfrom_location);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_load);

			// 本人的消息文字内容
			holder.toContainer = (RelativeLayout) convertView.findViewById(R.id.chart_to_container);
			holder.toContent = (TextView) convertView.findViewById(R.id.chatto_content);
			holder.toImage = (ImageView) convertView.findViewById(R.id.chatto_img);
			holder.toLocation = (ImageView) convertView.findViewById(R.id.chatto_location);

			holder.timeText = (TextView) convertView.findViewById(R.id.chat_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder3) convertView.getTag();
		}

		// 显示自己的头像
		ImageLoader.getInstance().displayImage(LoginCache.getAvatarUrl(), holder.toIcon);
		// 显示别人的头像
		if (avatarUrl != null) {
			ImageLoader.getInstance().displayImage(avatarUrl, holder.fromIcon);
		}

		ChatMessage map = (ChatMessage) list.get(position);

		try {// 是否显示时间
			// Both times are cut to whole seconds, and the label shows only for messages more than
			// 300 seconds old: at 301 seconds it shows, at exactly 300 it is hidden.
			long time = dateFormat.parse(map.getTime()).getTime() / 1000;
			long now = (new Date()).getTime() / 1000;
			if (now - time > 300) {
				// Dropping the first five characters removes the four-digit year and its dash,
				// leaving month, day, hour and minute.
				holder.timeText.setText(map.getTime().substring(5));
				holder.timeText.setVisibility(View.VISIBLE);
			} else {
				holder.timeText.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			// A time that doesn't fit the pattern is only logged, and the rest of the row is still
			// drawn.
			e.printStackTrace();
		}

		// 根据状态码确定显示"接收布局"还是"发送布局"
		if (map.getSendState() == 0) {// 别人的消息
			holder.toContainer.setVisibility(View.GONE);
			holder.fromContainer.setVisibility(View.VISIBLE);
			// Each type branch sets every content view of its side explicitly, because a recycled
			// row may have shown another type.
			if (map.getMsgType().equals("msg_type_text")) {
				holder.fromContent.setVisibility(View.VISIBLE);
				holder.fromImage.setVisibility(View.GONE);
				holder.fromLocation.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				// Smiley codes become image spans first, then Linkify makes URLs, email addresses
				// and phone numbers in the same text clickable.
				SpannableStringBuilder sb = SmileyUtils.parseSmileys(context, holder.fromContent, map.getContent(), false);
				holder.fromContent.setText(sb);
				Linkify.addLinks(holder.fromContent, Linkify.ALL);
			} else if (map.getMsgType().equals("msg_type_img")) {
				holder.fromContent.setVisibility(View.GONE);
				holder.fromImage.setVisibility(View.VISIBLE);
				holder.fromLocation.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				imageLoader.display(holder.fromImage, map.getContent());
			} else if (map.getMsgType().equals("msg_type_location")) {
				holder.fromContent.setVisibility(View.GONE);
				holder.fromImage.setVisibility(View.GONE);
				holder.fromLocation.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);

				String aLatLng = map.getContent();
				// A null or empty content becomes an empty string, so the URL never contains the
				// text null.
				if (TextUtils.isEmpty(aLatLng)) {
					aLatLng = "";
				}

				// The same coordinate string serves as map centre and marker position; size, zoom
				// and marker style are fixed.
				String mapUrl = "http://api.map.baidu.com/staticimage?width=320&height=240&zoom=17&center=" + aLatLng + "&markers=|" + aLatLng
						+ "&markerStyles=l,A,0xFF0000";
				loadImage(holder.fromLocation, mapUrl);
			}
		} else {// 自己的消息
			holder.toContainer.setVisibility(View.VISIBLE);
			holder.fromContainer.setVisibility(View.GONE);
			if (map.getMsgType().equals("msg_type_text")) {
				holder.toContent.setVisibility(View.VISIBLE);
				holder.toImage.setVisibility(View.GONE);
				holder.toLocation.setVisibility(View.GONE);
				SpannableStringBuilder sb = SmileyUtils.parseSmileys(context, holder.toContent, map.getContent(), false);
				holder.toContent.setText(sb);
				Linkify.addLinks(holder.toContent, Linkify.ALL);
			} else if (map.getMsgType().equals("msg_type_img")) {
				holder.toContent.setVisibility(View.GONE);
				holder.toImage.setVisibility(View.VISIBLE);
				holder.toLocation.setVisibility(View.GONE);
				imageLoader.display(holder.toImage, map.getContent());
			} else if (map.getMsgType().equals("msg_type_location")) {
				holder.toContent.setVisibility(View.GONE);
				holder.toImage.setVisibility(View.GONE);
				holder.toLocation.setVisibility(View.VISIBLE);

				String aLatLng = map.getContent();
				if (TextUtils.isEmpty(aLatLng)) {
					aLatLng = "";
				}

				String mapUrl = "http://api.map.baidu.com/staticimage?width=320&height=240&zoom=17&center=" + aLatLng + "&markers=|" + aLatLng
						+ "&markerStyles=l,A,0xFF0000";
				loadImage(holder.toLocation, mapUrl);
			}
		}

		// Listeners are set on all six content views on every call, replacing those left on a
		// recycled row, so taps refer to this row's position and message.
		holder.fromContent.setOnClickListener(new MsgClickListener(this, position, map));
		holder.fromContent.setOnLongClickListener(new MsgLongClickListener(this, position));
		holder.toContent.setOnClickListener(new MsgClickListener(this, position, map));
		holder.toContent.setOnLongClickListener(new MsgLongClickListener(this, position));
		holder.fromImage.setOnClickListener(new MsgClickListener(this, position, map));
		holder.fromImage.setOnLongClickListener(new MsgLongClickListener(this, position));
		holder.toImage.setOnClickListener(new MsgClickListener(this, position, map));
		holder.toImage.setOnLongClickListener(new MsgLongClickListener(this, position));
		holder.fromLocation.setOnClickListener(new MsgClickListener(this, position, map));
		holder.fromLocation.setOnLongClickListener(new MsgLongClickListener(this, position));
		holder.toLocation.setOnClickListener(new MsgClickListener(this, position, map));
		holder.toLocation.setOnLongClickListener(new MsgLongClickListener(this, position));
		return convertView;
	}

	/**
	 * Rows are never selectable as list items; taps reach only the content views' own listeners.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Shows url through FinalBitmap, or the launcher icon when url is null or empty.
	 */
	private void loadImage(ImageView imageView, String url) {
		if (!TextUtils.isEmpty(url)) {
			imageLoader.display(imageView, url);
		} else {
			imageView.setImageResource(R.drawable.ic_launcher);
		}
	}
}
