/*
 * Builds notification rows showing the sender's avatar through the image loader, the name, a
 * message body and a relative time, recycled through a CardHolder tag. The body goes through three
 * steps in order. First the text is chosen by type. Then an HTML prefix is split off. Finally,
 * bracketed smiley codes are replaced with ImageSpans from the assets.
 */
package com.minerio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.model.CardHolder;
import com.minerio.model.NotificationItem;
import com.minerio.util.CommonUtil;
import com.minerio.util.SmileyLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class NotificationThumbAdapter extends BaseAdapter {

	private Context context;
	private SimpleDateFormat dateFormat;
	private ArrayList items;

	public NotificationThumbAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommonUtil.logError("25252525252525252");
		CardHolder holder;
		View targetView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.notification_thumb, null);
			holder = new CardHolder();
			holder.coverView = (ImageView) convertView.findViewById(R.id.notification_thumb_head);
			holder.titleView = (TextView) convertView.findViewById(R.id.notification_thumb_name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.notification_thumb_desc);
			holder.priceView = (TextView) convertView.findViewById(R.id.notification_thumb_prefix);
			holder.tagView = (TextView) convertView.findViewById(R.id.notification_thumb_content);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.notification_thumb_pot);
			convertView.setTag(holder);
			targetView = convertView;
		} else {
			targetView = convertView;
			holder = (CardHolder) convertView.getTag();
		}
		holder.index = position;
		NotificationItem notificationItem = (NotificationItem) items.get(position);
		ImageLoader.getInstance().displayImage(notificationItem.headUrl, holder.coverView);
		holder.titleView.setText(notificationItem.name);
		String content = notificationItem.content;
		// Type "1" takes its text from detail instead of content. The chosen text must be
		// non-null, since indexOf is called on it next.
		if ("1".equals(notificationItem.type)) {
			content = notificationItem.detail.text;
		}
		TextView tagView = holder.tagView;
		TextView priceView = holder.priceView;
		// Only bodies containing a closing font tag are split. The part up to and including the
		// first full-width colon is rendered as HTML in priceView, and the rest stays as body
		// text. Without a colon, or without the tag, the prefix view is cleared so a recycled row
		// shows no old prefix.
		if (-1 != content.indexOf("</font>")) {
			int position1 = content.indexOf("：");
			if (-1 != position1) {
				priceView.setText(Html.fromHtml(content.substring(0, position1 + 1)));
				content = content.substring(position1 + 1);
			} else {
				priceView.setText("");
			}
		} else {
			priceView.setText("");
		}
		SpannableString spannableString = new SpannableString(content);
		// Matches any bracketed run without nested brackets, such as "[abc]". The spans use
		// offsets into the same string the SpannableString was built from.
		Matcher matcher = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(content);
		while (matcher.find()) {
			try {
				// The matched token is looked up in SmileyLoader.smileyMap to get a file name
				// under the smileys asset folder. An unknown token makes the name "null". A failed
				// open is logged, and the token then stays as plain text.
				InputStream inputStream = context.getApplicationContext().getAssets().open("smileys" + File.separator + SmileyLoader.smileyMap.get(matcher.group()));
				if (inputStream != null) {
					Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(inputStream);
					} finally {
						inputStream.close();
					}
					// Scales each smiley to a square of CommonUtil.smallIconSize pixels before it
					// replaces its token.
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize, CommonUtil.smallIconSize, true);
					spannableString.setSpan(new ImageSpan(context.getApplicationContext(), scaledBitmap), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (IOException e) {
				Log.e("sms", "Failed to loaded content " + matcher.group(), e);
			}
		}
		tagView.setText(spannableString);
		String subtitle;
		try {
			Date date = dateFormat.parse(notificationItem.time);
			// Both values are whole seconds, so pastMillis counts seconds. Under 60 shows the
			// just-now text, and a future time lands here too because the value is negative. Under
			// 3600 shows minutes (150 s gives 2). Under 86400 shows hours (7300 s gives 2).
			// Anything older shows month and day, adding 1 because getMonth is zero-based.
			long current = new Date().getTime() / 1000;
			long pastMillis = current - (date.getTime() / 1000);
			if (pastMillis < 60) {
				subtitle = "刚刚";
			} else if (pastMillis < 3600) {
				subtitle = (pastMillis / 60) + "分钟前";
			} else if (pastMillis < 60 * 60 * 24) {
				subtitle = (pastMillis / 3600) + "小时前";
			} else {
				subtitle = (date.getMonth() + 1) + "月" + date.getDate() + "日";
			}
			holder.subtitleView.setText(subtitle);
		} catch (ParseException e) {
			e.printStackTrace();
			holder.subtitleView.setText("");
		}
		return targetView;
	}
}
