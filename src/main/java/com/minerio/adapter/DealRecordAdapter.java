/*
 * Renders TextRecord entries as transaction rows, using subtitle to choose the sign, status text
 * and type label. recharge, reward, claim and publish each have a branch, and any other subtitle
 * is shown as a withdrawal to the account in summary. Rows are recycled through a TextHolder tag
 * and share one click listener.
 */
package com.minerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.model.TextHolder;
import com.minerio.model.TextRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class DealRecordAdapter extends BaseAdapter {

	private Context context;
	/**
	 * SimpleDateFormat is not thread-safe, so this instance must only be used from the thread that
	 * calls getView.
	 */
	private SimpleDateFormat dateFormat;
	private View.OnClickListener clickListener;
	private ArrayList items;

	public DealRecordAdapter(Context context, ArrayList items, View.OnClickListener clickListener) {
		this.context = context;
		this.items = items;
		this.clickListener = clickListener;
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
		TextHolder holder;
		View targetView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.deal_record_item, null);
			holder = new TextHolder();
			// Holder fields are matched by view id, not by name. timeView shows the amount,
			// countView the status, titleView the time and subtitleView the type.
			holder.timeView = (TextView) convertView.findViewById(R.id.deal_record_amount);
			holder.countView = (TextView) convertView.findViewById(R.id.deal_record_status);
			holder.titleView = (TextView) convertView.findViewById(R.id.deal_record_time);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.deal_record_type);
			convertView.setTag(holder);
			targetView = convertView;
		} else {
			targetView = convertView;
			holder = (TextHolder) convertView.getTag();
		}
		TextRecord textRecord = (TextRecord) items.get(position);
		if ("recharge".equals(textRecord.subtitle)) {
			// Every branch shows characters 5 to 15 of title, which for a "yyyy-MM-dd HH:mm:ss"
			// timestamp is the "MM-dd HH:mm" part. A title shorter than 16 characters throws.
			holder.titleView.setText(textRecord.title.substring(5, 16));
			// Incoming kinds prefix author with "+", and publish and withdrawals use "-".
			holder.timeView.setText("+" + textRecord.author);
			// For recharge, date carries a trade status, and only TRADE_FINISHED or TRADE_SUCCESS
			// counts as credited.
			if ("TRADE_FINISHED".equals(textRecord.date) || "TRADE_SUCCESS".equals(textRecord.date)) {
				holder.countView.setText("已到账");
			} else {
				holder.countView.setText("充值失败");
			}
			holder.subtitleView.setText("账号充值");
		} else if ("reward".equals(textRecord.subtitle)) {
			holder.titleView.setText(textRecord.title.substring(5, 16));
			holder.timeView.setText("+" + textRecord.author);
			holder.countView.setText("已到账");
			holder.subtitleView.setText("系统奖励");
		} else if ("claim".equals(textRecord.subtitle)) {
			holder.titleView.setText(textRecord.title.substring(5, 16));
			holder.timeView.setText("+" + textRecord.author);

			// For claim, a date of "6" means credited. Any other value shows an expected arrival
			// time one day after title.
			if ("6".equals(textRecord.date)) {
				holder.countView.setText("已到账");
			} else {
				try {
					Date date = dateFormat.parse(textRecord.title);
					long millis = date.getTime() / 1000;
					// Adds 86400 seconds at whole-second precision. For example, 10:30:15 on one
					// day becomes 10:30:15 the next, and substring(5, 16) then keeps month, day,
					// hour and minute.
					date.setTime((millis + (60 * 60 * 24)) * 1000);
					String timeString = dateFormat.format(date);
					holder.countView.setText("将于" + timeString.substring(5, 16) + "前到账");
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			holder.subtitleView.setText("抢单赚取");
		} else if ("publish".equals(textRecord.subtitle)) {
			holder.titleView.setText(textRecord.title.substring(5, 16));
			holder.timeView.setText("-" + textRecord.author);
			holder.countView.setText("已支出");
			holder.subtitleView.setText("发单支出");
		} else {
			holder.titleView.setText(textRecord.title.substring(5, 16));
			holder.timeView.setText("-" + textRecord.author);
			// PROCESSING and DONE each have their own text. Any other value, null included, shows
			// the rejection message.
			if ("PROCESSING".equals(textRecord.date)) {
				holder.countView.setText("处理中");
			} else if ("DONE".equals(textRecord.date)) {
				holder.countView.setText("已到账");
			} else {
				holder.countView.setText("驳回，提现存在问题");
			}
			holder.subtitleView.setText("提现到账户:" + textRecord.summary);
		}
		targetView.setOnClickListener(clickListener);
		return targetView;
	}
}
