/*
 * Shows the signed-in account's coupons in a paged list and lets the user pick one. onCreateView
 * resets the paging state and requests page 1 with ten entries per page. CouponInitialLoadCallback
 * fills the list and sets initialLoaded, and loadMore then fetches further pages through
 * CouponMoreLoadCallback, which also adjusts pageNo and loadMoreReady. Picking a coupon that has
 * not expired stores its id and amount in AppSettings and leaves the screen.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.adapter.CouponAdapter;
import com.minerio.model.ItemHolder;
import com.minerio.model.Setting;
import com.minerio.util.AppSettings;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;
import com.minerio.waterfall.LoadMoreListener;
import com.minerio.waterfall.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class CouponListFragment extends Fragment implements OnClickListener, LoadMoreListener {
	private View rootView;

	private ImageView backButton;
	/**
	 * When true, coupon taps are ignored; the value survives recreation through the saved-state
	 * key "ignore".
	 */
	private boolean ignoreClicks;

	/**
	 * Page last requested; the more-load callback steps it back when a later page fails or comes
	 * back empty.
	 */
	int pageNo;

	ArrayList coupons;
	CouponAdapter adapter;
	XListView listView;

	/**
	 * Set by the first-page callback once it finishes in any way; loadMore sends nothing before
	 * then.
	 */
	boolean initialLoaded;
	/**
	 * Cleared while a further page is in flight, so overlapping load-more gestures send only one
	 * request; the more-load callback sets it again.
	 */
	boolean loadMoreReady;
	/**
	 * Shared by both callbacks to parse coupon expiration strings.
	 */
	SimpleDateFormat dateFormat;

	@Override
	public void loadMore() {
		// The footer indicator is stopped at once, whether or not a request goes out.
		this.listView.stopLoadMore();

		if (loadMoreReady && initialLoaded) {
			loadMoreReady = false;
			// The page number rises before the request, e.g. from 1 to 2, and the callback steps
			// it back if nothing arrives.
			pageNo += 1;
			String requestUrl = String.format("http://discovery.example/app/coupon_record"
					+ "?foxeaid=%s&pageno=%d&numperpage=%d", new Object[] { LoginCache.getAccountId(), pageNo, 10 });
			RewardRequest.get(requestUrl, new CouponMoreLoadCallback(this));
		}
	}

	@Override
	public void refresh() {
		this.listView.stopRefresh();
	}

	public final void setIgnoreClicks(boolean ignore) {
		ignoreClicks = ignore;
	}

	@Override
	public void onClick(View view) {
		if (CommonUtil.isDoubleClick() || ignoreClicks)
			return;

		ItemHolder item = (ItemHolder) view.getTag();
		// The tag's imageView value serves as the row index into coupons.
		Setting model = (Setting) coupons.get(item.imageView);
		// enabled is set when the coupon has expired
		if (model.enabled) {
			Toast.makeText(getActivity().getApplicationContext(), "该券已过期", Toast.LENGTH_SHORT).show();
		} else {
			// The coupon id (hint) and amount (key) are stored before the back press returns to
			// the previous screen.
			AppSettings.firstValue = model.hint;
			AppSettings.secondValue = model.key;

			getActivity().onBackPressed();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.frag_couponlist, container, false);

		this.backButton = (ImageView) rootView.findViewById(R.id.couponlist_back);

		this.initialLoaded = false;
		this.loadMoreReady = true;
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Restores the ignore flag saved in onSaveInstanceState when the view is recreated.
		if (null != savedInstanceState)
			this.ignoreClicks = savedInstanceState.getBoolean("ignore");

		this.backButton.setOnClickListener(new BackClickListener3(this));

		pageNo = 1;
		listView = (XListView) rootView.findViewById(R.id.couponlist_list);
		listView.setPullLoadEnable(true);
		listView.setLoadMoreListener(this);
		listView.setRefreshTime(CommonUtil.formatCurrentDate("HH:mm:ss"));
		// The adapter and the callbacks share this list, so callbacks add to coupons and then call
		// notifyDataSetChanged.
		coupons = new ArrayList();
		adapter = new CouponAdapter(getActivity(), coupons, this);
		listView.setAdapter(adapter);
		String requestUrl = String.format("http://discovery.example/app/coupon_record"
				+ "?foxeaid=%s&pageno=%d&numperpage=%d", new Object[] { LoginCache.getAccountId(), pageNo, 10 });
		RewardRequest.get(requestUrl, new CouponInitialLoadCallback(this));

		return this.rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("ignore", ignoreClicks);
	}
}
