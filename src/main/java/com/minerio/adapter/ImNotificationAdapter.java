/*
 * Lists IM notifications held as StatusRecord objects. Each row shows the message with smiley
 * tokens turned into images, the code value as a count, and a badge container that is hidden when
 * retryCount is 2. The label is split on "_", and its second part is the key for the sender's name
 * and head image. A Pair found in CommonUtil.cache is used directly. Otherwise RewardRequest
 * fetches the user info, and UserInfoCallback fills the holder and adds the result to the cache.
 * Each row gets the shared click listener and a new DeleteImLongClickListener for its position.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.model.Pair;
import com.minerio.model.RowHolder;
import com.minerio.model.StatusRecord;
import com.minerio.util.CommonUtil;
import com.minerio.util.RewardRequest;
import com.minerio.util.SmileyLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImNotificationAdapter extends BaseAdapter {

	/******************************************************************************/

	public boolean headLoadEnabled = true;

	/******************************************************************************/

	Context context;
	/**
	 * This field is package-private because the delete listeners remove rows from it directly.
	 */
	ArrayList items;
	private OnClickListener itemClickListener;

	/******************************************************************************/

	public ImNotificationAdapter(final Context context, final ArrayList items,
			final OnClickListener listener) {
		this.context = context;
		this.items = items;
		this.itemClickListener = listener;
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
		RowHolder holder = null;

		if (convertView == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.imnotification_thumb, null);
			holder = new RowHolder();
			holder.titleView = (TextView) view.findViewById(R.id.imnotification_thumb_content);
			holder.subtitleView = (TextView) view.findViewById(R.id.imnotification_thumb_pot);
			holder.container = view.findViewById(R.id.imnotification_thumb_pot_item);
			holder.iconView = (ImageView) view.findViewById(R.id.imnotification_thumb_head);
			holder.badgeView = (TextView) view.findViewById(R.id.imnotification_thumb_name);
			view.setTag(holder);
		} else
			holder = (RowHolder) view.getTag();
		// viewType is overwritten with the row position on every bind.
		holder.viewType = position;

		final String text = ((StatusRecord) this.items.get(position)).message;
		final TextView tagView = holder.titleView;
		final SpannableString ss = new SpannableString(text);
		// This uses the same bracket-token smiley replacement as the chat adapter. An unknown
		// token fails to open and stays as text.
		final Matcher matcher = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(text);
		while (matcher.find())
			try {
				final InputStream is = this.context.getApplicationContext().getAssets()
						.open("smileys" + File.separator
								+ SmileyLoader.smileyMap.get(matcher.group()));
				if (is != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					bitmap = Bitmap.createScaledBitmap(bitmap, CommonUtil.smallIconSize,
							CommonUtil.smallIconSize, true);
					ss.setSpan(new ImageSpan(this.context.getApplicationContext(), bitmap),
							matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (final IOException e) {
				Log.e("sms", "Failed to loaded content " + matcher.group(), e);
			}
		tagView.setText(ss);

		holder.subtitleView.setText(((StatusRecord) this.items.get(position)).code + "");

		// The label needs at least one "_", or parts[1] throws. For example, "a_b_c" gives url "a"
		// and coverUrl "b", and the rest is ignored.
		final String[] parts = ((StatusRecord) this.items.get(position)).label.split("_");

		holder.url = parts[0];
		holder.coverUrl = parts[1];
		// Default name and head URL are set first and are replaced below once the user's Pair is
		// known.
		holder.imageUrl = "校内达";
		holder.linkUrl = "http://203.0.113.10:8082/default_head.png";
		// A retryCount of exactly 2 hides the container. Any other value shows it again, which
		// also resets recycled rows.
		if (2 == ((StatusRecord) this.items.get(position)).retryCount)
			holder.container.setVisibility(View.GONE);
		else
			holder.container.setVisibility(View.VISIBLE);
		// The cache is keyed by the second label part, the same key UserInfoCallback uses when it
		// stores a result.
		if (CommonUtil.cache.containsKey(parts[1])) {
			final Pair p = (Pair) CommonUtil.cache.get(parts[1]);
			holder.badgeView.setText(p.key);
			if (this.headLoadEnabled) {
				ImageLoader.getInstance().displayImage(p.value, holder.iconView);
			}
			this.headLoadEnabled = true;
			holder.imageUrl = p.key;
			holder.linkUrl = p.value;
		} else
			RewardRequest.get(
					String.format("http://api.campus.example:8011/user_info_search?foxeaid=%s",
							parts[1]), new UserInfoCallback(this, holder, parts));

		// The click listener is shared across rows. A new long-click listener captures this row's
		// position.
		view.setOnClickListener(this.itemClickListener);
		view.setOnLongClickListener(new DeleteImLongClickListener(this, position));

		return view;
	}

	/******************************************************************************/

}
