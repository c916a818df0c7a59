/*
 * Backs a list of dishes stored as Note objects. Each row shows the Note's text as the name and
 * its color field as a price after "¥". A positive level is shown as the count, together with the
 * minus icon. Rows reuse inflated views through a HeaderHolder tag. Every bind attaches new add
 * and minus listeners for the current position. The package-private fields are shared with those
 * listeners: both listeners change Note.level and call cartCallback.updateTotals, and
 * AddDishClickListener also writes flyingIcon and overlayContainer.
 */
package com.minerio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.comment.CanteenFragment;
import com.minerio.model.HeaderHolder;
import com.minerio.model.Note;

import java.util.ArrayList;

@SuppressLint("InflateParams")
@SuppressWarnings("deprecation")
public final class CanteenTableAdapter extends BaseAdapter {

	/******************************************************************************/

	Context context;
	/**
	 * This is a raw list whose elements are cast to Note. A null list counts as zero rows.
	 */
	ArrayList items;
	CanteenFragment cartCallback;
	TextView cartCountView;

	/******************************************************************************/

	ViewGroup overlayContainer;
	ImageView flyingIcon;

	/******************************************************************************/

	public CanteenTableAdapter(final Context context, final ArrayList items,
			final CanteenFragment callback, final TextView textView) {
		this.context = context;
		this.items = items;
		this.cartCallback = callback;
		this.cartCountView = textView;
	}

	/******************************************************************************/

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	/******************************************************************************/

	@Override
	public Object getItem(final int position) {
		// getItem and getItemId return null and 0. The row listeners read items by index instead.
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
		HeaderHolder holder = null;

		// A HeaderHolder is created only when the row is first inflated. A recycled view carries
		// its holder in its tag.
		if (convertView == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.canteen_table_row_3, null);
			holder = new HeaderHolder();
			holder.titleView = (TextView) view.findViewById(R.id.canteen_table_row_3_name);
			holder.subtitleView = (TextView) view.findViewById(R.id.canteen_table_row_3_price);
			holder.leftIcon = (ImageView) view.findViewById(R.id.canteen_table_row_3_add);
			holder.countView = (TextView) view.findViewById(R.id.canteen_table_row_3_num);
			holder.rightIcon = (ImageView) view.findViewById(R.id.canteen_table_row_3_minus);
			view.setTag(holder);
		} else
			holder = (HeaderHolder) view.getTag();

		final Note i = (Note) this.items.get(position);
		holder.titleView.setText(i.text);
		holder.subtitleView.setText("¥ " + i.color);
		// Both branches set the count and the minus icon, because a recycled view still shows the
		// previous row's state. The "0" text also keeps the add listener's parseInt working for an
		// empty row.
		if (i.level > 0) {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(i.level + "");
			holder.rightIcon.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
			holder.countView.setText("0");
			holder.rightIcon.setVisibility(View.GONE);
		}

		// New listeners are attached on every bind because a recycled holder now stands for a
		// different position.
		holder.leftIcon.setOnClickListener(new AddDishClickListener(this, holder, position));
		holder.rightIcon.setOnClickListener(new MinusDishClickListener(this, holder, position));

		return view;
	}

	/******************************************************************************/

}
