/*
 * Lists notifications held as NotificationItem objects. Each row shows a head image, the name, a
 * message with smiley tokens replaced by images, and a relative time. Type "1" takes its text from
 * detail.text, and other types use content. For HTML-styled text, the part up to a full-width
 * colon is split off into a separate prefix view. Rows reuse views through CardHolder tags, and
 * all rows share one click listener.
 */
package com.minerio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public final class NotificationAdapter extends BaseAdapter {

	/******************************************************************************/

	private Context context;
	private ArrayList items;
	private SimpleDateFormat dateFormat;
	private OnClickListener clickListener;

	/******************************************************************************/

	public NotificationAdapter(final Context context, final ArrayList items,
			final OnClickListener listener) {
		this.context = context;
		this.items = items;
		this.clickListener = listener;
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/******************************************************************************/

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	/******************************************************************************/

	@Override
	public Object getItem(final int position) {
		return null;
	}

	/******************************************************************************/

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	/******************************************************************************/

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		CardHolder holder = null;

		CommonUtil.logError("25252525252525252");

		if (convertView == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.notification_thumb, null);
			holder = new CardHolder();
			holder.coverView = (ImageView) view.findViewById(R.id.notification_thumb_head);
			holder.titleView = (TextView) view.findViewById(R.id.notification_thumb_name);
			holder.subtitleView = (TextView) view.findViewById(R.id.notification_thumb_desc);
			holder.priceView = (TextView) view.findViewById(R.id.notification_thumb_prefix);
			holder.tagView = (TextView) view.findViewById(R.id.notification_thumb_content);
			holder.badgeView = (ImageView) view.findViewById(R.id.notification_thumb_pot);
			view.setTag(holder);
		} else
			holder = (CardHolder) view.getTag();
		// index is overwritten with the row position on every bind.
		holder.index = position;

		final NotificationItem notificationItem = (NotificationItem) this.items.get(position);
		ImageLoader.getInstance().displayImage(notificationItem.headUrl, holder.coverView);

		holder.titleView.setText(notificationItem.name);

		String text;
		if ("1".equals(notificationItem.type))
			text = notificationItem.detail.text;
		else
			text = notificationItem.content;

		final TextView tagView = holder.tagView;
		final TextView priceView = holder.priceView;
		// The prefix is cleared on every bind, because a recycled row may still show the previous
		// row's prefix.
		priceView.setText("");

		// The split happens only if the text contains "</font>" and a full-width colon. For
		// example, "<font color=red>Ann</font>：hi" puts the HTML-rendered "Ann：" in the prefix
		// view and leaves "hi" as the message.
		if (-1 != text.indexOf("</font>")) {
			final int mark = text.indexOf("：");
			if (-1 != mark) {
				priceView.setText(Html.fromHtml(text.substring(0, mark + 1)));
				text = text.substring(mark + 1);
			}
		}

		final SpannableString ss = new SpannableString(text);
		final Matcher matcher = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(text);
		// Same bracket-token pattern as the other adapters. The lookup key includes the brackets.
		while (matcher.find())
			try {
				final InputStream is = this.context.getApplicationContext().getAssets()
						.open("smileys" + File.separator
								+ SmileyLoader.smileyMap.get(matcher.group()));
				if (is != null) {
					Bitmap bitmap;
					// The finally block closes the stream even if decoding throws.
					try {
						bitmap = BitmapFactory.decodeStream(is);
					} finally {
						is.close();
					}
					bitmap = Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize,
							CommonUtil.smallIconSize, true);
					ss.setSpan(new ImageSpan(this.context.getApplicationContext(), bitmap),
							matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (final IOException e) {
				Log.e("sms", "Failed to loaded content " + matcher.group(), e);
			}
		tagView.setText(ss);

		try {
			// d1 is the age in seconds, and it picks a Chinese relative label. Under 60 seconds
			// gives "just now", so d1 = 150 gives "2分钟前", d1 = 7300 gives "2小时前", and a day or
			// more gives month and day. Times in the future make d1 negative and land in the first
			// case.
			final long t1 = this.dateFormat.parse(notificationItem.time).getTime() / 1000;
			final long t2 = new Date().getTime() / 1000;
			final long d1 = t2 - t1;
			String str = "";

			if (d1 < 60)
				str = "刚刚";
			else if (d1 < 3600)
				str = d1 / 60 + "分钟前";
			else if (d1 < 3600 * 24)
				str = d1 / 3600 + "小时前";
			else {
				final Date d = this.dateFormat.parse(notificationItem.time);
				// getMonth is zero-based, so 1 is added. A March date gives 3.
				str = d.getMonth() + 1 + "月" + d.getDate() + "日";
			}

			holder.subtitleView.setText(str);
		} catch (final ParseException e) {
			// An unparseable time leaves the subtitle empty instead of showing a stale value.
			holder.subtitleView.setText("");
			e.printStackTrace();
		}

		view.setOnClickListener(this.clickListener);

		return view;
	}

	/******************************************************************************/

}
