/*
 * Shows a paged list of the account's claimed messages, fetched by page number and size, and
 * rendered by MessageThumbAdapter over the shared items list. onCreateView and refresh request
 * page 1, and loadMore requests the next page. Each kind of request has its own callback class,
 * which reads these package-private fields, runs fillItem on every parsed Errand, appends it and
 * notifies the adapter. The destroyed flag lets those callbacks drop responses that arrive after
 * onDestroy. Tapping a row opens a detail fragment chosen by the entry's type.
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

public final class ClaimedFragment extends Fragment implements OnClickListener,
		LoadMoreListener 
{
	private View rootView;

	private ImageView backButton;

	XListView listView;

	/**
	 * Holds the Errand entries shared by the adapter and the callbacks; onClick looks entries up
	 * by the DetailHolder index stored in the clicked view's tag.
	 */
	ArrayList items;

	MessageThumbAdapter adapter;

	/**
	 * Set in onDestroy and checked first by each callback, so a response that arrives later
	 * returns without touching the views or items.
	 */
	boolean destroyed;

	/**
	 * Number of entries requested per page; read from AppSettings.getGridColumns, which the
	 * callbacks overwrite with the current item count after each non-empty load.
	 */
	private int pageSize;

	/**
	 * Page numbers start at 1; loadMore increments this before requesting, and ClaimedMoreCallback
	 * decrements it when the page is empty or cannot be parsed.
	 */
	int pageNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.frag_me_claimed, container, false);

		backButton = (ImageView) rootView.findViewById(R.id.me_claimed_back);
		destroyed = false;
		backButton.setOnClickListener(new ClaimedBackListener(this));

		pageSize = AppSettings.getGridColumns();
		pageNo = 1;
		// Resets the shared count of status "2" entries, which the callbacks increment as they
		// append, so it only counts entries in this list.
		CommonUtil.counter = 0;
		listView = (XListView) rootView.findViewById(R.id.me_claimed_list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setRefreshTime(CommonUtil.formatCurrentDate("HH:mm:ss"));
		// The list must exist before the adapter, because the adapter is built over this same
		// instance.
		items = new ArrayList();
		adapter = new MessageThumbAdapter(getActivity(), items, this);
		listView.setAdapter(adapter);
		
		// The timestamp is the current time in milliseconds truncated to whole seconds, e.g. 12345
		// becomes 12000.
		String url = String
				.format(
						"http://discovery.example/minerio/v2message_list_me_claimed?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s",
						LoginCache.getAccountId(),
						pageNo,
						pageSize,
						new Date().getTime() / 1000 * 1000);
		// Asynchronous: ClaimedLoadCallback fills items when the response arrives, after this
		// method has already returned the view.
		RewardRequest.get(url, new ClaimedLoadCallback(this));

		return rootView;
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
				// "1:2:3" counts as index 1, count 2. Empty content splits to one empty entry and
				// gives a total of 0.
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
				} catch (NumberFormatException e) 
				{
					// A non-numeric index or count skips just that entry instead of failing the
					// whole item.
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

			item.content = new StringBuilder().append("约").append(totalPrice)
					.append("元商品送到").append(item.location).toString();
			item.location = originalLocation;
			// The reward is 2 plus one per full ten in the truncated (total − 1). A total of 25
			// gives 24/10+2 = 4, a total of 10 gives 9/10+2 = 2, and a total of 0 or less (e.g.
			// negative counts) gives 0.
			int reward = totalPrice > 0 ? (((int) (totalPrice - 1)) / 10 + 2)
					: 0;
			item.reward = new StringBuilder().append(reward).toString();
		}
		// Types 1, 4 and 5 get a status word plus the reward text; type 4 arrives here with the
		// reward just computed. Types outside 1–6 get no display texts.
		if ("1".equals(item.type) || "4".equals(item.type) || "5".equals(item.type)) 
		{
			if ("1".equals(item.status)) 
			{
				item.statusText = "新发布";
			} else if ("2".equals(item.status)) 
			{
				item.statusText = "被抢啦";
			} else if ("3".equals(item.status)) 
			{
				if ("1".equals(item.type)) 
				{
					item.statusText = "已送达";
				} else 
				{
					item.statusText = "已完成";
				}
			} else if ("4".equals(item.status)) 
			{
				item.statusText = "已过期";
			} else 
			{
				// Any status other than "1" to "4", including null, falls back to this text.
				item.statusText = "已结单";
			}
			item.secondaryText = new StringBuilder().append("赚").append(item.reward).append("元")
					.toString();
		} else if ("2".equals(item.type)) 
		{
			// Types 2 and 6 show the comment count and the follow count.
			item.statusText = new StringBuilder().append(item.commentNum).append("条评论")
					.toString();
			item.secondaryText = new StringBuilder().append(item.followNum).append("人关注")
					.toString();
		} else if ("3".equals(item.type)) 
		{
			// Type 3 shows participants as already/target, e.g. "3/10人参与".
			item.statusText = new StringBuilder().append(item.alreadyNum).append("/")
					.append(item.targetNum).append("人参与").toString();
			item.secondaryText = new StringBuilder().append(item.followNum).append("人关注")
					.toString();
		} else if ("6".equals(item.type)) 
		{
			item.statusText = new StringBuilder().append(item.commentNum).append("条评论")
					.toString();
			item.secondaryText = new StringBuilder().append(item.followNum).append("人关注")
					.toString();
		}
	}

	@Override
	public void refresh() 
	{
		// Pull-to-refresh: page 1 is fetched again with a fresh page size, and
		// ClaimedRefreshCallback appends to the emptied list.
		adapter.notifyDataSetChanged();
		pageNo = 1;
		pageSize = AppSettings.getGridColumns();
		// The counter is cleared together with items so it stays in step with the list being
		// rebuilt.
		CommonUtil.counter = 0;
		items.clear();
		adapter.notifyDataSetChanged();
		listView.setRefreshTime(CommonUtil.formatCurrentDate("HH:mm:ss"));
		String url = String
				.format(
						"http://discovery.example/minerio/v2message_list_me_claimed?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s",
						LoginCache.getAccountId(),
						pageNo,
						pageSize,
						new Date().getTime() / 1000 * 1000);
		// Asynchronous, so stopRefresh below runs before the response is handled.
		RewardRequest.get(url, new ClaimedRefreshCallback(this));

		listView.stopRefresh();
	}

	@Override
	public void loadMore() 
	{
		// Incremented before the request; ClaimedMoreCallback decrements it again if this page
		// comes back empty or unparsable, so the next loadMore asks for the same page.
		pageNo++;

		String url = String
				.format(
						"http://discovery.example/minerio/v2message_list_me_claimed?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s",
						LoginCache.getAccountId(),
						pageNo,
						pageSize,
						new Date().getTime() / 1000 * 1000);
		RewardRequest.get(url, new ClaimedMoreCallback(this));

		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v) 
	{
		// Taps that CommonUtil.isDoubleClick reports are ignored.
		if (!CommonUtil.isDoubleClick()) 
		{
			DetailHolder holder = (DetailHolder) v.getTag();
			String type = ((Errand) items.get(holder.index)).type;
			// Each type opens its own detail fragment in main_fragment via switchFragment, passing
			// the tapped entry and, for some types, the adapter, or for type 6 also the index and
			// list. Unknown types do nothing.
			if ("1".equals(type)) 
			{
				ErrandClaimedFragment fragment = new ErrandClaimedFragment();
				fragment.setErrand((Errand) items.get(holder.index), adapter);
				CommonUtil.switchFragment(this, fragment,
						getActivity().getSupportFragmentManager(), R.id.main_fragment);
			} else if ("2".equals(type)) 
			{
				CommentClaimedFragment fragment = new CommentClaimedFragment();
				fragment.bind((Errand) items.get(holder.index), adapter);
				CommonUtil.switchFragment(this, fragment,
						getActivity().getSupportFragmentManager(), R.id.main_fragment);
			} else if ("3".equals(type)) 
			{
				RewardClaimedFragment fragment = new RewardClaimedFragment();
				fragment.setThumb((Errand) items.get(holder.index));
				CommonUtil.switchFragment(this, fragment,
						getActivity().getSupportFragmentManager(), R.id.main_fragment);
			} else if ("4".equals(type)) 
			{
				AccompanyDetailFragmentBase fragment = new AccompanyDetailFragmentBase();
				fragment.setItem((Errand) items.get(holder.index));
				CommonUtil.switchFragment(this, fragment,
						getActivity().getSupportFragmentManager(), R.id.main_fragment);
			} else if ("5".equals(type)) 
			{
				PunishClaimedFragment fragment = new PunishClaimedFragment();
				fragment.setData((Errand) items.get(holder.index), adapter);
				CommonUtil.switchFragment(this, fragment,
						getActivity().getSupportFragmentManager(), R.id.main_fragment);
			} else if ("6".equals(type)) 
			{
				ShareDetailFragment fragment = new ShareDetailFragment();
				fragment.setData((Errand) items.get(holder.index),
						holder.index, items, adapter);
				CommonUtil.switchFragment(this, fragment,
						getActivity().getSupportFragmentManager(), R.id.main_fragment);
			}
		}
	}

	@Override
	public void onDestroy() 
	{
		// Set before super.onDestroy so callbacks still in flight return early.
		destroyed = true;
		super.onDestroy();
	}
}
