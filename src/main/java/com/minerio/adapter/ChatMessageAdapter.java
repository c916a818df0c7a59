/*
 * Renders chat messages held as Entry objects. The type field picks the bubble: "IN" uses the
 * incoming layout with the head URL given to the constructor, and any other type uses the outgoing
 * layout with LoginCache's avatar URL. In the body, bracketed tokens are replaced by scaled smiley
 * images from assets, looked up through SmileyLoader.smileyMap. Some rows also show the time part
 * of the message timestamp. Every bound Entry gets its state set to 1.
 */
package com.minerio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.ErrandsIMActivity;
import com.minerio.R;
import com.minerio.model.Entry;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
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

public final class ChatMessageAdapter extends BaseAdapter {

	/******************************************************************************/

	private LayoutInflater inflater;
	private Context context;
	private ArrayList messages;
	private String userHead;
	/**
	 * This format parses the Entry.path timestamp, for example "2000-01-01 12:30:00", below.
	 */
	private SimpleDateFormat dateFormat;

	/******************************************************************************/

	public ChatMessageAdapter(final ErrandsIMActivity context, final ArrayList messages,
			final String userHead) {
		this.context = context;
		this.messages = messages;
		this.userHead = userHead;
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/******************************************************************************/

	@Override
	public int getCount() {
		return this.messages.size();
	}

	/******************************************************************************/

	@Override
	public Object getItem(final int position) {
		return this.messages.get(position);
	}

	/******************************************************************************/

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/******************************************************************************/

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// convertView is ignored and a fresh view is inflated on every call. Because of this, a
		// row never reuses a bubble layout of the other direction.
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;

		// The type must be non-null, since equals is called on it directly.
		if (((Entry) this.messages.get(position)).type.equals("IN")) {
			view = this.inflater.inflate(R.layout.errands_chat_in, null);
			ImageView image = (ImageView) view.findViewById(R.id.chat_head);
			ImageLoader.getInstance().displayImage(this.userHead, image);
		} else {
			view = this.inflater.inflate(R.layout.errands_chat_out, null);
			ImageView image = (ImageView) view.findViewById(R.id.chat_head);
			ImageLoader.getInstance().displayImage(LoginCache.getAvatarUrl(), image);
		}

		TextView message = (TextView) view.findViewById(R.id.formclient_row_msg);
		TextView time = (TextView) view.findViewById(R.id.chat_time);

		// The message text is kept in the Entry's name field.
		String body = ((Entry) this.messages.get(position)).name;
		final SpannableString ss = new SpannableString(body);
		// The pattern matches a bracket pair with no brackets inside. For "hi[a]x" it matches
		// "[a]", and for "[a[b]" only "[b]" matches.
		final Matcher matcher = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(body);

		while (matcher.find())
			try {
				// The map key is the full token including its brackets. An unknown token makes the
				// file name end in "null", and an IOException from open is logged and leaves that
				// token as plain text.
				final InputStream is = this.context.getApplicationContext().getAssets()
						.open("smileys" + File.separator
								+ SmileyLoader.smileyMap.get(matcher.group()));
				if (is != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// The decoded bitmap is scaled to a square of CommonUtil.smallIconSize on each
					// side.
					bitmap = Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize,
							CommonUtil.smallIconSize, true);
					// The span covers exactly the matched token, so the image is drawn in place of
					// the bracket text.
					ss.setSpan(new ImageSpan(this.context.getApplicationContext(), bitmap),
							matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (final IOException e) {
				Log.e("sms", "Failed to loaded content " + matcher.group(), e);
			}
		message.setText(ss);

		try {
			// Both times are in whole seconds, so d1 is the message's age in seconds.
			final long t1 = this.dateFormat.parse(((Entry) this.messages.get(position)).path)
					.getTime() / 1000;
			final long t2 = new Date().getTime() / 1000;
			final long d1 = t2 - t1;

			// The time shows only for messages older than 5 minutes at positions that are
			// multiples of 6. For example, a 10-minute-old message at position 12 shows it, and
			// the same message at position 13 hides it. The shown text is whatever follows the
			// first space, which is the HH:mm:ss part.
			if (d1 > 300 && position % 6 == 0) {
				final String str = ((Entry) this.messages.get(position)).path.split(" ")[1];
				time.setText(str);
				time.setVisibility(View.VISIBLE);
			} else
				time.setVisibility(View.GONE);
		} catch (final ParseException e) {
			// If parsing fails, the time view keeps the visibility it was inflated with.
			e.printStackTrace();
		}
		((Entry) this.messages.get(position)).state = 1;

		return view;
	}

	/******************************************************************************/

}
