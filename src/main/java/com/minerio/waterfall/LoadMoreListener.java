package com.minerio.waterfall;

/**
 * What XListView calls: refresh() when a pull on its header is released, loadMore() when its
 * end is reached or its footer is tapped.
 */
public interface LoadMoreListener {
	void refresh();

	void loadMore();
}
