/*
 * Shows a paged list of posts fetched from the message list service and filtered by campus. Three
 * shared flags hold the request state, and refresh, loadMore and the campus listeners check them
 * before sending anything. onCreateView requests the first page through TalkListPageCallback.
 * Pull-to-refresh goes through TalkListRefreshCallback, which swaps in new rows, and paging goes
 * through LoadMoreCallback. formatItem turns each parsed post into its display text before the
 * post is added.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.model.DetailHolder;
import com.minerio.model.Errand;
import com.minerio.util.AppSettings;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;
import com.minerio.util.ShoppingData;
import com.minerio.waterfall.LoadMoreListener;
import com.minerio.waterfall.XListView;
import com.minerio.adapter.MessageThumbAdapter;

import java.util.ArrayList;
import java.util.Date;

public final class TalkListFragment extends Fragment implements View.OnClickListener,
		LoadMoreListener {
	/**
	 * Shared with the callbacks and the campus listeners. The adapter reads this same list, so
	 * every change is followed by notifyDataSetChanged.
	 */
	ArrayList items;
	private View rootView;
	XListView listView;
	MessageThumbAdapter adapter;
	/**
	 * loaded turns true once a first-page request ends. refreshing and loadingMore are false only
	 * while their own request is pending.
	 */
	boolean loaded, refreshing, loadingMore;
	private int pageSize, shaSoundId;
	/**
	 * campusFilter is sent as the filter parameter, and the campus dialog sets it to 64 or 65.
	 */
	int pageNo, campusFilter;
	/**
	 * The account the current rows were loaded for; refresh compares it with the logged-in
	 * account.
	 */
	private String lastAccountId;
	private View campusChoiceView;
	TextView campusText;
	private ImageView publishButton;
	private SoundPool soundPool;
	AlertDialog campusDialog;

	/**
	 * Derives display text from an Errand in place. It must run after all fields are parsed,
	 * because it reads the type, the status, the counts and the reward.
	 */
	static void formatItem(Errand itemModel) {
		int thing = 0;
		// For type "4", content is a list of index:count pairs split by "|". Each index picks a
		// price from ShoppingData.prices, and a non-numeric part or an out-of-range index throws.
		if ("4".equals(itemModel.type)) {
			String str1 = itemModel.content;
			String[] arrayOfString = itemModel.content.split("\\|");
			float amount = 0f;
			for (int i = 0; i < arrayOfString.length; i++) {
				String[] price_num = arrayOfString[i].split(":");
				float price = ShoppingData.prices[Integer.parseInt(price_num[0])];
				amount += Integer.parseInt(price_num[1]) * price;
			}
			// The summary replaces content, and the raw pair list is kept in location.
			itemModel.content = ("约" + amount + "元商品送到" + itemModel.location);
			itemModel.location = str1;
			// Reward is 2 plus one for each ten after the first unit. A total of 25.0 gives 2 + 24
			// / 10 = 4, a total of 10.0 gives 2 + 0 = 2, and a total of 0 keeps 0.
			if (amount > 0.0F)
				thing = 2 + (int) (amount - 1.0F) / 10;
			// For type "4" this overwrites the server's reward, so the earn text below shows the
			// computed value.
			itemModel.reward = String.valueOf(thing);
		}
		if (("1".equals(itemModel.type)) || ("4".equals(itemModel.type))
				|| ("5".equals(itemModel.type))) {
			// Status "3" gets the delivered label for type "1" and the completed label for the
			// others; any status other than 1, 2 or 3 gets the closed label.
			if ("1".equals(itemModel.status)) {
				itemModel.statusText = "新发布";
			} else if ("2".equals(itemModel.status)) {
				itemModel.statusText = "被抢啦";
			} else if ("3".equals(itemModel.status)) {
				if ("1".equals(itemModel.type))
					itemModel.statusText = "已送达";
				else
					itemModel.statusText = "已完成";
			} else
				itemModel.statusText = "已结单";
			itemModel.secondaryText = ("赚" + itemModel.reward + "元");
		} else if (("6".equals(itemModel.type))
				|| ("2".equals(itemModel.type))) {
			// Types "6" and "2" show comment and follow counts. Types not listed here keep
			// whatever statusText and secondaryText they already had.
			itemModel.statusText = (itemModel.commentNum + "条评论");
			itemModel.secondaryText = (itemModel.followNum + "人关注");
		} else if (("3".equals(itemModel.type))) {
			itemModel.statusText = (itemModel.alreadyNum + "/"
					+ itemModel.targetNum + "人参与");
			itemModel.secondaryText = (itemModel.followNum + "人关注");
		}
	}

	/**
	 * Called by the list view on a pull-down. It reloads page one with a fixed size of 10 and
	 * replaces the rows only after the reply is parsed. If the logged-in account has changed since
	 * the last load, it clears the list and starts over through loadFirstPage instead.
	 */
	@Override
	public final void refresh() {
		System.gc();
		// The sound plays on every pull, even one that is then rejected below.
		if (1 == AppSettings.loadIndex())
			soundPool.play(shaSoundId, 0.5F, 0.5F, 0, 0, 1.0F);
		// A pull is rejected until the first page has ended, or while another refresh is pending;
		// stopRefresh still hides the spinner.
		if ((!loaded) || (!refreshing)) {
			listView.stopRefresh();
			return;
		}

		// Marks a refresh as pending. TalkListRefreshCallback sets it back to true on every
		// outcome, and loadFirstPage also sets it to true.
		refreshing = false;
		if (!lastAccountId.equals(LoginCache.getAccountId())) {
			listView.stopRefresh();
			items.clear();
			adapter.notifyDataSetChanged();
			loadFirstPage();
		} else {
			pageSize = 10;
			pageNo = 1;
			// The timestamp is rounded down to whole seconds; for example, 123456 ms becomes
			// 123000.
			RewardRequest.get(String.format(
					"http://api.example/app/v2message_list?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s&filter=%d",
					LoginCache.getAccountId(),
					Integer.valueOf(pageNo),
					Integer.valueOf(pageSize),
					Long.valueOf(new Date().getTime() / 1000L * 1000L),
					Integer.valueOf(campusFilter)),
					new TalkListRefreshCallback(this));
			// The spinner stops as soon as the request is sent, not when the reply comes back.
			listView.stopRefresh();
		}
	}

	/**
	 * Called by the list view when scrolling reaches the end. It moves to the next page and
	 * requests it with the current size and filter, and the reply goes to LoadMoreCallback.
	 */
	@Override
    public final void loadMore() {
        // Paging is refused until the first page has ended, or while a previous page request is
        // pending.
        if(!(this.loaded) || !(this.loadingMore)) {
            this.listView.stopLoadMore();
            return;
        }

        this.loadingMore = false;
        // pageNo is advanced before the request is sent, and nothing here rolls it back if that
        // request fails.
        ++this.pageNo;
        RewardRequest.get(String.format("http://api.example/app/v2message_list?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s&filter=%d",
        		LoginCache.getAccountId(), this.pageNo, Integer.valueOf(this.pageSize), Long.valueOf(new Date().getTime() / 1000L * 1000L), Integer.valueOf(this.campusFilter)), new LoadMoreCallback(this));
        this.listView.stopLoadMore();
    }

	/**
	 * Builds the campus dialog, which CampusPopupClickListener then reuses. The dialog is shown
	 * before its window is sized and filled, then placed 50dp from the top with a 160dp width,
	 * centred horizontally. On a 1080px screen where 160dp is 480px, x = (1080 - 480) / 2 = 300.
	 */
	final void showCampusDialog() {
		campusDialog = new AlertDialog.Builder(getActivity()).create();
		campusDialog.show();
		campusDialog.setCanceledOnTouchOutside(true);
		Window window = campusDialog.getWindow();
		WindowManager.LayoutParams lay = window.getAttributes();
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		lay.x = (CommonUtil.getScreenWidth() - CommonUtil.dpToPx(getActivity(),
				160.0F)) / 2;
		lay.y = CommonUtil.dpToPx(getActivity(), 50F);
		lay.width = CommonUtil.dpToPx(getActivity(), 160.0F);
		window.setAttributes(lay);
		window.setContentView(R.layout.campuschoice_dg);
		window.findViewById(R.id.talklist_mycampus).setOnClickListener(
				new MyCampusClickListener(this));
		window.findViewById(R.id.talklist_allcampus).setOnClickListener(
				new AllCampusClickListener(this));
	}

	/**
	 * Restarts the list from page one with a size of 10 after a campus change or an account
	 * switch; callers clear items first. It sets loaded to false so refresh and paging wait for
	 * RefreshCallback, and it records the account so refresh can detect the next switch.
	 */
	final void loadFirstPage() {
		loaded = false;
		refreshing = true;
		loadingMore = true;
		lastAccountId = LoginCache.getAccountId();
		pageSize = 10;
		pageNo = 1;
		RewardRequest.get(String.format(
				"http://api.example/app/v2message_list?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s&filter=%d",
				LoginCache.getAccountId(),
				Integer.valueOf(pageNo),
				Integer.valueOf(pageSize),
				Long.valueOf(new Date().getTime() / 1000L * 1000L),
				Integer.valueOf(campusFilter)),
				new RefreshCallback(this));
	}

	// RefreshCallback and LoadMoreCallback end their request through these.
	final void onRefreshFinished(boolean done) {
		loaded = done;
	}

	final void onLoadMoreFinished(boolean done) {
		loadingMore = done;
	}

	/**
	 * listView exists only after onCreateView, so a call made before then is ignored.
	 */
	public final void scrollToTop() {
		if (listView != null)
			listView.setSelectionFromTop(0, 0);
	}

	/**
	 * Opens the detail screen for a tapped row. The row's DetailHolder tag gives its index into
	 * items, and the detail fragment receives the row, that index, the shared list and the
	 * adapter.
	 */
	@Override
	public final void onClick(View view) {
		// Fast repeat taps are dropped, so only one detail screen opens.
		if (CommonUtil.isDoubleClick())
			return;
		DetailHolder holder = (DetailHolder) view.getTag();
		String type = ((Errand) items.get(holder.index)).type;
		ShareDetailFragment detailFragment = new ShareDetailFragment();
		detailFragment.setData((Errand) items.get(holder.index),
				holder.index, items, adapter);
		CommonUtil.switchFragment(this, detailFragment, getActivity().getSupportFragmentManager(),
				R.id.main_fragment);
	}

	/**
	 * Resets all list state for a new view and sends the first-page request with
	 * TalkListPageCallback.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.frag_talklist, container, false);
		campusChoiceView = rootView.findViewById(R.id.talklist_campuschoice);
		campusText = (TextView) rootView.findViewById(R.id.talklist_campus);
		publishButton = (ImageView) rootView.findViewById(R.id.talk_publish);
		// Until the first reply arrives, loaded is false, so refresh and paging are refused; the
		// campus filter starts at 65.
		loaded = false;
		refreshing = true;
		loadingMore = true;
		lastAccountId = LoginCache.getAccountId();
		campusFilter = 65;
		// A pool left over from an earlier view is released before a new one replaces it.
		if (soundPool != null)
			soundPool.release();
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		shaSoundId = soundPool.load(getActivity(), R.raw.shasha, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener2(this));
		// This first request asks for as many rows as TalkListPageCallback saved last time, while
		// later first-page reloads and refreshes ask for 10.
		pageSize = AppSettings.getGridRows();
		pageNo = 1;
		listView = (XListView) rootView.findViewById(R.id.talk_list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime(CommonUtil
				.formatCurrentDate("HH:mm:ss"));
		// A new empty list is made each time the view is created, and the adapter and the
		// callbacks share this instance.
		items = new ArrayList();
		adapter = new MessageThumbAdapter(getActivity(), items,
				this);
		listView.setAdapter(adapter);
		RewardRequest.get(String.format(
				"http://api.example/app/v2message_list?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s&filter=%d",
				LoginCache.getAccountId(),
				Integer.valueOf(pageNo),
				Integer.valueOf(pageSize),
				Long.valueOf(new Date().getTime() / 1000L * 1000L),
				Integer.valueOf(campusFilter)),
				new TalkListPageCallback(this));

		campusChoiceView.setOnClickListener(new CampusPopupClickListener(this));
		publishButton.setOnClickListener(new PublishClickListener5(this));
		return rootView;
	}

}
