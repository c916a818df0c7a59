/*
 * Binds Session rows to list item views using recycled ViewHolder2 tags. The display name and
 * avatar come from CommonUtil.cache when cached. On a cache miss, a user-info request is sent, and
 * UserInfoCallback fills the views and the cache. It also shows the unread badge and turns on the
 * shared preview view when there are unread messages.
 */
package com.minerio.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.model.Pair;
import com.minerio.util.AppSettings;
import com.minerio.util.CommonUtil;
import com.minerio.util.RewardRequest;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class SessionAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public SessionAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public final void setItems(List items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the list draws no rows.
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;

		// Views are inflated and looked up only once each; recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			convertView = View.inflate(this.context,
					R.layout.fragment_news_item, null);
			holder = new ViewHolder2(this);
			holder.avatar = ((ImageView) convertView
					.findViewById(R.id.user_head));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.user_name));
			holder.tipsView = ((TextView) convertView.findViewById(R.id.tips));
			holder.contentView = ((TextView) convertView.findViewById(R.id.content));
			holder.timeView = ((TextView) convertView.findViewById(R.id.tv_time));
			holder.newMsgView = ((TextView) convertView
					.findViewById(R.id.tv_newmsg));
			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder2) convertView.getTag());
		}

		Session item = (Session) this.items.get(position);

		// Friend-request rows show the tips line and a fixed icon; other rows show the default
		// avatar.
		if (item.getType().equals("msg_type_add_friend")) {
			holder.tipsView.setVisibility(View.VISIBLE);
			holder.avatar.setImageResource(R.drawable.ibl);
		} else {
			holder.tipsView.setVisibility(View.GONE);
			holder.avatar.setImageResource(R.drawable.default_head);
		}

		// The raw sender id is shown until the cached or fetched name replaces it.
		holder.nameView.setText(item.getFrom());

		String key = item.getFrom();
		TextView nameView = holder.nameView;
		ImageView avatarView = holder.avatar;

		// On a cache miss, the callback keeps this row's views and key, and fills them when the
		// response arrives.
		if (!CommonUtil.cache.containsKey(key)) {
			RewardRequest.get(String.format("http://api.example:8011/user_info_search?foxeaid=%s", new Object[] { key }),
					new UserInfoCallback(this, nameView, avatarView, key));
		} else {
			Pair pair = (Pair) CommonUtil.cache.get(key);
			nameView.setText(pair.key);
			ImageLoader.getInstance()
					.displayImage(pair.value, avatarView);
		}

		// A null content is turned into an empty string before smiley parsing.
		holder.contentView.setText(SmileyUtils.parseSmileys(this.context, holder.contentView,
				item.getContent() == null ? "" : item.getContent(), false));
		// Drops the first five characters of the stored time. The time must be at least five
		// characters long, or substring throws.
		holder.timeView.setText(item.getTime().substring(5));
		// Empty means no badge. A non-numeric value would make parseInt throw.
		if ((!TextUtils.isEmpty(item.getUnreadCount()))
				&& (Integer.parseInt(item.getUnreadCount()) > 0)) {
			holder.newMsgView.setVisibility(View.VISIBLE);
			holder.newMsgView.setText(item.getUnreadCount());
			// Only turned on here; MessageItemClickListener is where it is hidden again.
			AppSettings.getPreviewView().setVisibility(View.VISIBLE);
		} else {
			holder.newMsgView.setVisibility(View.GONE);
			holder.newMsgView.setText("");
		}

		return convertView;
	}
}
