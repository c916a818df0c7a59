/*
 * Robolectric tests that drive XListView with synthetic drags and footer taps and count its
 * callbacks. The first counts the message-list requests the Store records per page after gestures
 * on the errands list in MainActivity. The second uses a bare XListView with a listener that
 * counts its calls.
 */
package com.minerio.waterfall;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.minerio.AppRun;
import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.server.Store;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** XListView's pull-to-refresh and load-more callbacks. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	/** Drags a finger down the list by this many pixels, from near its top, and lifts it. */
	private static void pull(ListView list, int by) {
		// All events share one timestamp. The finger goes down at (50,20) and moves in 10-pixel
		// steps, so by = 60 moves to 30, 40 … 80 and lifts at 80.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int y = 20; y < 20 + by; y += 10)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y + 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 20 + by, 0));
		AppRun.settle();
	}

	/**
	 * Counts v2message_list requests that contain the page marker. The trailing "&" in "pageno=1&"
	 * keeps page 1 from also matching pageno=10 and up.
	 */
	private static int asked(String page) {
		int n = 0;
		for (String r : Store.requests())
			n += r.contains("/v2message_list?") && r.contains(page) ? 1 : 0;
		return n;
	}

	@Test
	public void pullOnTheErrandsListRefreshesAndItsFooterLoadsMore() throws Exception {
		MainActivity main = AppRun.main();
		ListView list = (ListView) main.findViewById(R.id.errandsmessage_lbs);
		// These are baselines, so each assertion checks how many requests a gesture added.
		int first = asked("pageno=1&"), second = asked("pageno=2&");
		// A 60-pixel pull stays short of the refresh threshold, so no page-1 request follows. The
		// 300-pixel pull below adds exactly one.
		pull(list, 60);
		assertEquals(first, asked("pageno=1&"));
		pull(list, 300);
		assertEquals(first + 1, asked("pageno=1&"));
		// The last adapter position is the load-more footer, and tapping it requests page 2.
		AppRun.tap(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
		assertEquals(second + 1, asked("pageno=2&"));
	}

	@Test
	public void eachCallbackRunsOnceUntilItsStopAndLoadMoreCanBeTurnedOff() {
		XListView list = new XListView(RuntimeEnvironment.getApplication(), null);
		list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, new String[] {"a"}));
		list.layout(0, 0, 320, 480);
		// calls[0] counts refresh() and calls[1] counts loadMore().
		int[] calls = new int[2];
		list.setXListViewListener(new LoadMoreListener() {
			public void refresh() {
				calls[0]++;
			}

			public void loadMore() {
				calls[1]++;
			}
		});
		pull(list, 300);
		// A second pull while the first refresh is still open adds no call until stopRefresh().
		pull(list, 300);
		assertEquals(1, calls[0]);
		list.stopRefresh();
		pull(list, 300);
		assertEquals(2, calls[0]);

		android.view.View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// Load-more starts disabled, so this tap calls nothing until setPullLoadEnable(true).
		footer.performClick();
		assertEquals(0, calls[1]);
		list.setPullLoadEnable(true);
		footer.performClick();
		footer.performClick();
		assertEquals(1, calls[1]);
		list.stopLoadMore();
		footer.performClick();
		assertEquals(2, calls[1]);
		// After disableLoadMore, even a stopLoadMore does not let the footer call loadMore again.
		list.disableLoadMore();
		list.stopLoadMore();
		footer.performClick();
		assertEquals(2, calls[1]);
	}
}
