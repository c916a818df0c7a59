/*
 * Shows the account's deal records in a paged list of ten per page. onCreateView resets the paging
 * state, binds the list and adapter to a shared records list, requests page 1 and wires the back
 * button. loadMore requests later pages through MoreItemsCallback, but only while loadMoreReady
 * and initialLoaded are both set. Pull-to-refresh only stops its indicator, and row clicks do
 * nothing.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minerio.R;
import com.minerio.adapter.DealRecordAdapter;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;
import com.minerio.waterfall.LoadMoreListener;
import com.minerio.waterfall.XListView;

import java.util.ArrayList;

public final class DealRecordFragment extends Fragment implements OnClickListener, LoadMoreListener {
	private View rootView;

	private ImageView backButton;

	/**
	 * Page last requested; it is incremented before each further request.
	 */
	int pageNo;

	ArrayList records;
	DealRecordAdapter adapter;
	XListView listView;

	/**
	 * loadMore sends nothing until this is true; this class only ever sets it to false.
	 */
	boolean initialLoaded;
	/**
	 * Cleared while a further page is pending, so repeated load-more gestures send one request at
	 * a time.
	 */
	boolean loadMoreReady;

	@Override
	public void loadMore() {
		// The footer indicator is stopped immediately, even when no request is sent.
		this.listView.stopLoadMore();

		if (loadMoreReady && initialLoaded) {
			loadMoreReady = false;
			pageNo += 1;
			String requestUrl = String.format("http://discovery.example/app/deal_record"
					+ "?foxeaid=%s&pageno=%d&numperpage=%d", new Object[] { LoginCache.getAccountId(), pageNo, 10 });
			RewardRequest.get(requestUrl, new MoreItemsCallback(this));
		}
	}

	@Override
	public void refresh() {
		// Refresh reloads nothing; it only stops the pull indicator.
		this.listView.stopRefresh();
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.frag_dealrecord, container, false);

		this.backButton = (ImageView) rootView.findViewById(R.id.dealrecord_back);

		// Paging state and the records list are reset on each view creation, so the screen starts
		// again from page 1.
		this.pageNo = 1;
		this.initialLoaded = false;
		this.loadMoreReady = true;

		listView = (XListView) rootView.findViewById(R.id.dealrecord_list);
		listView.setPullLoadEnable(true);
		listView.setLoadMoreListener(this);
		listView.setRefreshTime(CommonUtil.formatCurrentDate("HH:mm:ss"));
		records = new ArrayList();
		adapter = new DealRecordAdapter(getActivity(), records, this);
		listView.setAdapter(adapter);
		String requestUrl = String.format("http://discovery.example/app/deal_record"
				+ "?foxeaid=%s&pageno=%d&numperpage=%d", new Object[] { LoginCache.getAccountId(), pageNo, 10 });
		RewardRequest.get(requestUrl, new ErrandListCallback(this));

		this.backButton.setOnClickListener(new BackClickListener(this));

		return this.rootView;
	}
}
