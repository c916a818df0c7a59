/*
 * Turns touch moves into a header height and scroll positions into load-more calls, both sent to
 * one LoadMoreListener. Each ACTION_MOVE adds half the finger's travel through setPull, which also
 * relabels the header. Release either pins the header at full height and calls refresh() or
 * collapses it. onScroll and footer taps share one guard, so no load starts again until
 * stopLoadMore() and no pull opens until stopRefresh().
 */
package com.minerio.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling down at the top shows
 * the header at half the pull; releasing it at full height or more calls refresh(). Scrolling to
 * the end of the list, or tapping the footer, calls loadMore() while load-more is on.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	private TextView header;
	private TextView footer;
	private LoadMoreListener listener;
	private String time = "";
	/**
	 * Release threshold in pixels: 60 dp, so 90 px at density 1.5.
	 */
	private int full;
	private int pull;
	/**
	 * Raw Y of the previous event; -1 after a release, so a move with no known start is ignored.
	 */
	private int lastY = -1;
	private boolean refreshing;
	private boolean loadEnabled;
	private boolean loading;
	/**
	 * Whether the last onScroll saw the end, so loadMore fires once per arrival rather than on
	 * every scroll callback.
	 */
	private boolean atEnd;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		full = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setHeight(0);
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setMinHeight(full);
		footer.setText("查看更多");
		footer.setOnClickListener(this);
		addFooterView(footer);
		setOnScrollListener(this);
	}

	private void setPull(int height) {
		pull = Math.max(height, 0);
		header.setHeight(pull);
		header.setText((refreshing ? "正在刷新..." : pull >= full ? "松开刷新" : "下拉刷新") + "\n上次更新：" + time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getRawY();
		int action = ev.getAction();
		// Moves count only while the top position is visible and no refresh runs, and only once
		// the header is open or the finger goes down, so an upward move shrinks an open header but
		// never starts one.
		if (action == MotionEvent.ACTION_MOVE && lastY >= 0 && !refreshing && getFirstVisiblePosition() == 0
				&& (pull > 0 || y > lastY)) {
			// Half the travel, truncated per event: raw moves 100→120→140→400 give 10, 20, then
			// 150 px.
			setPull(pull + (y - lastY) / 2);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (!refreshing && pull >= full) {
				refreshing = true;
				setPull(full);
				if (listener != null)
					listener.refresh();
			} else if (!refreshing) {
				setPull(0);
			}
			y = -1;
		}
		lastY = y;
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// first > 0 keeps a list that fits from the top from loading on layout; total counts the
		// header and footer too.
		boolean end = first > 0 && first + visible >= total;
		if (end && !atEnd)
			onClick(footer);
		atEnd = end;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}

	@Override
	public void onClick(View view) {
		// loading stays set until stopLoadMore(), so a caller that never calls it gets no further
		// loads.
		if (loadEnabled && !loading && listener != null) {
			loading = true;
			listener.loadMore();
		}
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
	}

	public void setLoadMoreEnabled(boolean enable) {
		loadEnabled = enable;
	}

	public void disableLoadMore() {
		loadEnabled = false;
	}

	public void setXListViewListener(LoadMoreListener listener) {
		this.listener = listener;
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		setPull(0);
	}

	public void stopLoadMore() {
		loading = false;
	}

	public void setRefreshTime(String time) {
		this.time = time;
	}

	public void setFooterText(String text) {
		footer.setText(text);
	}

	public void showHint(String text) {
		footer.setText(text);
	}
}
