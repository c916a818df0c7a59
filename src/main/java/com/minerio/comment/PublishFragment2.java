/*
 * Shows a paged list of the current account's messages from the v2message_list_me endpoint,
 * rendered by MessageThumbAdapter over the shared items list. onCreateView, refresh and loadMore
 * all build the same URL with the current page number and size and hand the response to
 * RefreshCallback2. fillItem builds each entry's display texts. The destroyed flag is set in
 * onDestroy for callbacks to check. Tapping a row opens a detail fragment chosen by the entry's
 * type, passing the entry, its index, the list and the adapter.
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
import com.minerio.adapter.MessageThumbAdapter;
import com.minerio.model.DetailHolder;
import com.minerio.model.Errand;
import com.minerio.util.AppSettings;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;
import com.minerio.util.ShoppingData;
import com.minerio.waterfall.LoadMoreListener;
import com.minerio.waterfall.XListView;

import java.util.ArrayList;
import java.util.Date;

public final class PublishFragment2 extends Fragment implements OnClickListener, LoadMoreListener
{
	private View rootView;

	private ImageView backButton;

	XListView listView;

	/**
	 * Holds the Errand entries shared with the adapter and the detail fragments; onClick indexes
	 * it with the DetailHolder index from the clicked view's tag.
	 */
	ArrayList items;

	MessageThumbAdapter adapter;

	/**
	 * Entries requested per page, taken from AppSettings.getGridColumns when the list is created
	 * or refreshed.
	 */
	private int pageSize;

	/**
	 * Page numbers start at 1; loadMore increments this before each request.
	 */
	int pageNo;

	/**
	 * Set in onDestroy so code handling a late response can tell the fragment is gone.
	 */
	boolean destroyed;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.frag_me_publish, container, false);

		this.backButton = ((ImageView) this.rootView.findViewById(R.id.me_publish_back));
		
		destroyed = false;
		
		this.backButton.setOnClickListener(new PublishBackListener(this));

		// Unlike the claimed list, this fragment does not reset CommonUtil.counter.
		this.pageSize = AppSettings.getGridColumns();
		this.pageNo = 1;
		this.listView = ((XListView) this.rootView.findViewById(R.id.me_publish_list));
		this.listView.setPullLoadEnable(true);
		this.listView.setXListViewListener(this);
		this.listView.setRefreshTime(CommonUtil.formatCurrentDate("HH:mm:ss"));
		// The list must exist before the adapter, because the adapter is built over this same
		// instance.
		this.items = new ArrayList();
		this.adapter = new MessageThumbAdapter(getActivity(), this.items, this);
		this.listView.setAdapter(this.adapter);
		
		// The timestamp is the current time in milliseconds truncated to whole seconds, e.g. 12345
		// becomes 12000.
		String url = String.format("http://discovery.example/minerio/v2message_list_me?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s",
				LoginCache.getAccountId(), this.pageNo, this.pageSize,
				new Date().getTime() / 1000 * 1000);
		// Asynchronous: the response is handled by RefreshCallback2 after the view has been
		// returned.
		RewardRequest.get(url, new RefreshCallback2(this));

		return this.rootView;
	}

	// Builds the display texts; for type "4" the content lists products as "index:count" entries separated by "|"
	static void fillItem(Errand item)
	{
		if ("4".equals(item.type))
		{
			// The raw product string is saved because content is overwritten below; it ends up in
			// location, while the old location moves into the summary text.
			String originalLocation = item.content;
			String[] productsArray = item.content.split("\\|");
			float totalPrice = 0;
			for (int i = 0; i < productsArray.length; i++)
			{
				String singleProducts = productsArray[i];
				String[] splitedP = singleProducts.split(":");
				// An entry without a colon is skipped; fields after the second are ignored, so
				// "1:2:3" counts as index 1, count 2. Empty content gives one empty entry and a
				// total of 0.
				if (splitedP.length < 2)
				{
					continue;
				}
				int index;
				int count;
				try
				{
					index = Integer.parseInt(splitedP[0]);
					count = Integer.parseInt(splitedP[1]);
				}
				catch (NumberFormatException e)
				{
					// A non-numeric index or count skips only that entry.
					continue;
				}
				// An index outside the price table is skipped rather than throwing
				// ArrayIndexOutOfBoundsException.
				if (index < 0 || index >= ShoppingData.prices.length)
				{
					continue;
				}
				float price = ShoppingData.prices[index];
				totalPrice += price * count;
			}

			item.content = new StringBuilder().append("约").append(totalPrice).append("元商品送到").append(item.location).toString();
			item.location = originalLocation;
			// The reward is 2 plus one per full ten in the truncated (total − 1). A total of 25
			// gives 24/10+2 = 4, a total of 10 gives 9/10+2 = 2, and a total of 0 or less gives 0.
			int reward = totalPrice > 0 ? (((int) (totalPrice - 1)) / 10 + 2) : 0;
			item.reward = new StringBuilder().append(reward).toString();
		}
		// Types 1, 4 and 5 get a status word plus the reward text; type 4 arrives here with the
		// reward just computed. Types outside 1–6 get no display texts.
		if (("1".equals(item.type)) || ("4".equals(item.type)) || ("5".equals(item.type)))
		{
			if ("1".equals(item.status))
				item.statusText = "新发布";
			else if ("2".equals(item.status))
				item.statusText = "被抢啦";
			else if ("3".equals(item.status))
			{
				// Status "3" reads differently for type 1 than for types 4 and 5.
				if ("1".equals(item.type))
					item.statusText = "已送达";
				else
					item.statusText = "已完成";
			}
			else if ("4".equals(item.status))
				item.statusText = "已过期";
			else
				item.statusText = "已结单";
			// Any status other than "1" to "4" falls back to the last text above before this
			// reward line is built.
			item.secondaryText = new StringBuilder().append("赚").append(item.reward).append("元").toString();
		}
		else if ("2".equals(item.type))
		{
			item.statusText = new StringBuilder().append(item.commentNum).append("条评论").toString();
			item.secondaryText = new StringBuilder().append(item.followNum).append("人关注").toString();
		}
		else if ("3".equals(item.type))
		{
			// Type 3 shows participants as already/target, e.g. "3/10人参与"; types 2 and 6 show
			// comment and follow counts.
			item.statusText = new StringBuilder().append(item.alreadyNum).append("/").append(item.targetNum).append("人参与").toString();
			item.secondaryText = new StringBuilder().append(item.followNum).append("人关注").toString();
		}
		else if ("6".equals(item.type))
		{
			item.statusText = new StringBuilder().append(item.commentNum).append("条评论").toString();
			item.secondaryText = new StringBuilder().append(item.followNum).append("人关注").toString();
		}
	}

	@Override
	public void refresh()
	{
		// Pull-to-refresh: resets to page 1 with a fresh page size, empties the list and requests
		// the first page again.
		this.adapter.notifyDataSetChanged();
		this.pageNo = 1;
		this.pageSize = AppSettings.getGridColumns();
		this.items.clear();
		this.adapter.notifyDataSetChanged();
		this.listView.setRefreshTime(CommonUtil.formatCurrentDate("HH:mm:ss"));
		String url = String.format("http://discovery.example/minerio/v2message_list_me?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s",
				LoginCache.getAccountId(), this.pageNo, this.pageSize,
				new Date().getTime() / 1000 * 1000);
		// Asynchronous, so stopRefresh below runs before the response is handled.
		RewardRequest.get(url, new RefreshCallback2(this));

		this.listView.stopRefresh();
	}

	@Override
	public void loadMore()
	{
		// Advances before building the URL, so the request asks for the page after the last one
		// loaded.
		this.pageNo += 1;

		String url = String.format("http://discovery.example/minerio/v2message_list_me?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s",
				LoginCache.getAccountId(), this.pageNo, this.pageSize,
				new Date().getTime() / 1000 * 1000);
		// The same RefreshCallback2 handles both refresh and load-more responses.
		RewardRequest.get(url, new RefreshCallback2(this));

		this.listView.stopLoadMore();
	}

	@Override
	public void onClick(View v)
	{
		// Taps that CommonUtil.isDoubleClick reports are ignored.
		if (!CommonUtil.isDoubleClick())
		{
			DetailHolder holder = (DetailHolder) v.getTag();
			String type = ((Errand) this.items.get(holder.index)).type;
			// Each type opens its own detail fragment in main_fragment, receiving the entry, its
			// index, the shared list and the adapter. Types 3 and 4 get the adapter through a
			// field instead of the setter. Unknown types do nothing.
			if ("1".equals(type))
			{
				ErrandDetailFragment fragment = new ErrandDetailFragment();
				fragment.bindErrand((Errand) this.items.get(holder.index), holder.index, this.items, this.adapter);
				CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
			}
			else if ("2".equals(type))
			{
				CommentDetailFragment fragment = new CommentDetailFragment();
				fragment.setup((Errand) this.items.get(holder.index), holder.index, this.items, this.adapter);
				CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
			}
			else if ("3".equals(type))
			{
				RewardDetailFragment fragment = new RewardDetailFragment();
				fragment.setData((Errand) this.items.get(holder.index), holder.index, this.items);
				fragment.adapter = this.adapter;
				CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
			}
			else if ("4".equals(type))
			{
				ShoppingDetailFragment2 fragment = new ShoppingDetailFragment2();
				fragment.setItemData((Errand) this.items.get(holder.index), holder.index, this.items);
				fragment.adapter = this.adapter;
				CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
			}
			else if ("5".equals(type))
			{
				PunishDetailFragment fragment = new PunishDetailFragment();
				fragment.bind((Errand) this.items.get(holder.index), holder.index, this.items, this.adapter);
				CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
			}
			else if ("6".equals(type))
			{
				ShareDetailFragment fragment = new ShareDetailFragment();
				fragment.setData((Errand) this.items.get(holder.index), holder.index, this.items, this.adapter);
				CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		// Set before super.onDestroy so responses still in flight can be recognised as late.
		destroyed = true;
		super.onDestroy();
	}
}
