/*
 * Binds a list of Setting objects to coupon rows, reusing inflated rows through an ItemHolder kept
 * as the view tag. Each row's background and status text come from enabled, its name from label
 * and its amount from key. Every row gets the same click listener.
 */
package com.minerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.model.ItemHolder;
import com.minerio.model.Setting;

import java.util.ArrayList;

public final class CouponAdapter extends BaseAdapter {

	private Context context;
	private View.OnClickListener clickListener;
	private ArrayList items;

	public CouponAdapter(Context context, ArrayList items, View.OnClickListener clickListener) {
		this.context = context;
		this.items = items;
		this.clickListener = clickListener;
	}

	@Override
	public final int getCount() {
		// A null list shows as empty instead of throwing.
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
		ItemHolder holder;
		View targetView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.coupon_thumb, null);
			holder = new ItemHolder();
			holder.rootView = convertView.findViewById(R.id.coupon_thumb);
			holder.nameView = (TextView) convertView.findViewById(R.id.coupon_thumb_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.coupon_thumb_amount);
			holder.contentView = (TextView) convertView.findViewById(R.id.coupon_thumb_time);
			convertView.setTag(holder);
			targetView = convertView;
		} else {
			targetView = convertView;
			holder = (ItemHolder) convertView.getTag();
		}
		// Writes the current position into the holder on every bind, so a recycled row never
		// carries a stale position.
		holder.imageView = position;
		Setting settings = (Setting) items.get(position);
		// An enabled coupon gets the gray background and the expired text. Otherwise the row gets
		// the green background and an expiry line made from the first 10 characters of value.
		// value must therefore be at least 10 characters long, or substring throws.
		if (settings.enabled) {
			holder.rootView.setBackgroundResource(R.drawable.coupon_gray);
			holder.contentView.setText("已过期");
		} else {
			holder.rootView.setBackgroundResource(R.drawable.coupon_green);
			holder.contentView.setText("过期时间：" + settings.value.substring(0, 10));
		}
		// Label "1" and any unrecognised label, null included, show the same name. Only "2" shows
		// the other one.
		if ("1".equals(settings.label)) {
			holder.nameView.setText("跑腿优惠券");
		} else if ("2".equals(settings.label)) {
			holder.nameView.setText("注册现金券");
		} else {
			holder.nameView.setText("跑腿优惠券");
		}
		holder.dateView.setText(settings.key);
		targetView.setOnClickListener(clickListener);
		return targetView;
	}
}
