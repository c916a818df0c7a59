/*
 * Click handler that asks a CustomListView to load more items, switching its footer to state 1 and
 * calling onLoadMore unless the footer is already in state 1.
 */
package com.minerio.im;

import android.view.View;

final class ListViewClickListener implements View.OnClickListener {
  private CustomListView listView;

  ListViewClickListener(CustomListView listView) {
    this.listView = listView;
  }

  @Override
  public final void onClick(View view) {
    if (listView.canLoadMore) {
      if (listView.pullEnabled) {
        if (listView.footerState != 1) {
          // With pull enabled, loading is also refused while the header is in state 2.
          if (listView.headState == 2) {
            return;
          }
          listView.changeFooterViewByState(1);
          listView.onLoadMore();
          return;
        }
      } else if (listView.footerState != 1) {
        listView.changeFooterViewByState(1);
        listView.onLoadMore();
      }
    }
  }
}
