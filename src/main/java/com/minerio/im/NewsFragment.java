/*
 * Tab with two lists: chat sessions read from SessionDao for the stored username, and notification
 * cards requested from the server. onCreateView builds both lists and registers a
 * NewMessageReceiver for "com.minerio.im.addfriend". When the user is logged in, it also requests
 * the notification list through RewardRequest with a FeedCallback. viewMode, flipped by
 * NewsSwitchClickListener through the package-visible fields, decides which list is shown.
 * openDetailFragment opens a card's page by its category and the user's role. formatOrderLabels
 * fills an Errand's status and secondary labels from its category.
 */
package com.minerio.im;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.minerio.R;
import com.minerio.adapter.NotificationThumbAdapter;
import com.minerio.comment.CommentFragment;
import com.minerio.comment.CommentClaimedFragment;
import com.minerio.comment.CommentDetailFragment;
import com.minerio.comment.ErrandClaimedFragment;
import com.minerio.comment.ErrandsDetailFragment;
import com.minerio.comment.ErrandDetailFragment;
import com.minerio.comment.GroupDetailFragment;
import com.minerio.comment.RewardClaimedFragment;
import com.minerio.comment.RewardDetailFragment;
import com.minerio.comment.AccompanyDetailFragmentBase;
import com.minerio.comment.ShoppingDetailFragment2;
import com.minerio.comment.ShoppingDetailFragment3;
import com.minerio.comment.ShareDetailFragment;
import com.minerio.comment.PunishClaimedFragment;
import com.minerio.comment.PunishDetailFragment;
import com.minerio.comment.TeachDetailFragment3;
import com.minerio.model.CardHolder;
import com.minerio.model.Errand;
import com.minerio.model.NotificationItem;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;
import com.minerio.util.ShoppingData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.support.v4.app.Fragment;

public final class NewsFragment extends Fragment {

	/**
	 * 0 shows chat sessions and 1 shows notification cards. onCreateView sets it to 0 and
	 * NewsSwitchClickListener toggles it.
	 */
	public int					viewMode;
	String						username;
	Context						context;
	private View				rootView;
	private NewMessageReceiver	newMessageReceiver;
	SessionDao					messageStore;
	MessageDao					messageRecorder;
	/**
	 * Replaced by each refreshMessages call; starts empty so the first refresh sees a count of 0.
	 */
	List						imMessages		= new ArrayList();
	SessionAdapter				imAdapter;
	CustomListView				imListView;
	ListView					commentListView;
	/**
	 * Holds NotificationItem entries; openDetailFragment casts them and reads them by
	 * CardHolder.index.
	 */
	ArrayList					comments;
	NotificationThumbAdapter	commentAdapter;
	ImageView					switchImage;
	/**
	 * Shown in place of either list when the selected list is empty.
	 */
	View						emptyHint;

	/**
	 * Reloads the sessions for the current username from messageStore and pushes them into
	 * imListView. It needs messageStore, imListView and context to be set first.
	 */
	final void refreshMessages()
	{
		// 设置新的数据源，重新加载
		int count = imMessages != null ? imMessages.size() : 0;
		// The tab is made at start-up; the user may have logged in since.
		username = SharedPrefs.getString2( context, "username" );
		imMessages = messageStore.listSessions( username );
		// For example, 3 sessions before and 4 now builds a new SessionAdapter and resets
		// imListView. 4 and 4 hands the new list to the existing adapter and redraws. Because
		// count starts at 0 and an empty result also rebuilds, the first call always creates
		// imAdapter.
		if ( count != imMessages.size() || imMessages.size() == 0 )
		{
			imAdapter = new SessionAdapter( context, imMessages );
			imListView.setAdapterWithTime( imAdapter );
		}
		else
		{
			// 重用已存在的消息界面
			imAdapter.setItems( imMessages );
			imAdapter.notifyDataSetChanged();
		}
	}

	static void checkNoticeItem( NotificationItem item )
	{
		if ( "1".equals( item.tipType ) )
		{
			if ( "2".equals( item.status ) )
			{
			}
			else if ( "3".equals( item.status ) )
			{
			}
		}
		else if ( "2".equals( item.tipType ) )
		{
		}
	}

	/**
	 * Fills primary and secondary labels by category and status. For category "4" it also
	 * recomputes content, location and reward.
	 */
	static void formatOrderLabels( Errand errand )
	{
		if ( "4".equals( errand.type ) )
		{
			float price = 0.0F;
			String destination = errand.content;
			// For category "4", content is a "|"-separated list of index:quantity pairs, and each
			// index picks a unit price from ShoppingData.prices. For example, "0:2|3:1" adds
			// prices[0] twice and prices[3] once. A malformed pair throws here uncaught.
			String[] goods = errand.content.split( "\\|" );
			for ( int j = 0; j < goods.length; ++j )
			{
				String[] count = goods[ j ].split( ":" );
				float goodPrice = ShoppingData.prices[ java.lang.Integer.parseInt( count[ 0 ] ) ];
				price = price + goodPrice * java.lang.Integer.parseInt( count[ 1 ] );
			}
			// This reads location before the next line overwrites it; location then receives
			// the raw goods list.
			errand.content = "约" + price + "元商品送到" + errand.location;
			errand.location = destination;
			// 按商品总价计算报酬
			int reward = price > 0.0F ? ( int ) ( price - 1.0F ) / 10 + 2 : 0;
			errand.reward = "" + reward;
		}

		// Any status other than 1 to 4 gets "已结单". The earnings label uses reward, which category
		// "4" has just recomputed.
		if ( "1".equals( errand.type ) || "4".equals( errand.type ) || "5".equals( errand.type ) )
		{
			if ( "1".equals( errand.status ) )
			{
				errand.statusText = "新发布";
			}
			else if ( "2".equals( errand.status ) )
			{
				errand.statusText = "被抢啦";
			}
			else if ( "3".equals( errand.status ) )
			{
				// Status "3" reads "已送达" only for category "1"; categories "4" and "5" read "已完成".
				if ( "1".equals( errand.type ) )
				{
					errand.statusText = "已送达";
				}
				else
				{
					errand.statusText = "已完成";
				}
			}
			else if ( "4".equals( errand.status ) )
			{
				errand.statusText = "已过期";
			}
			else
			{
				errand.statusText = "已结单";
			}
			errand.secondaryText = "赚" + errand.reward + "元";
		}
		else if ( "6".equals( errand.type ) || "2".equals( errand.type ) )
		{
			// These categories show counts instead of a status, so their status is not read here.
			errand.statusText = errand.commentNum + "条评论";
			errand.secondaryText = errand.followNum + "人关注";
		}
		else if ( "3".equals( errand.type ) )
		{
			// For example, alreadyNum 3 and targetNum 10 give "3/10人参与". Any category not handled
			// here keeps its labels unchanged.
			errand.statusText = errand.alreadyNum + "/" + errand.targetNum + "人参与";
			errand.secondaryText = errand.followNum + "人关注";
		}
	}

	/**
	 * The view's tag must be a CardHolder whose index points into comments. isMePublish is checked
	 * before isMeClaimed, so it wins when both are "1". Unknown categories open nothing, but the
	 * badge is still hidden.
	 */
	final void openDetailFragment( View v )
	{
		CardHolder cardHolder = ( CardHolder ) v.getTag();
		cardHolder.badgeView.setVisibility( View.GONE );
		// The category comes from the NotificationItem's type, while the role flags come from its
		// thumb. Every branch hands that same thumb to the page it opens.
		String category = ( ( NotificationItem ) comments.get( cardHolder.index ) ).type;
		if ( "1".equals( category ) )
		{
			if ( "1".equals( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb.isMePublish ) )
			{
				ErrandDetailFragment errandsDetailFragment2 = new ErrandDetailFragment();
				// Publisher pages for categories "1" to "5", and the category "6" page, also
				// receive the card index. The other pages get only the thumb and nulls. Each page
				// goes to CommonUtil.switchFragment with this fragment, the activity's support
				// fragment manager and R.id.main_fragment.
				errandsDetailFragment2.bindErrand( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, cardHolder.index, null, null );
				CommonUtil.switchFragment( this, errandsDetailFragment2, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
			else if ( "1".equals( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb.isMeClaimed ) )
			{
				ErrandClaimedFragment errandDetailFragment = new ErrandClaimedFragment();
				errandDetailFragment.setErrand( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, null );
				CommonUtil.switchFragment( this, errandDetailFragment, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
			else
			{
				ErrandsDetailFragment errandsDetailFragment = new ErrandsDetailFragment();
				errandsDetailFragment.bind( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, null, null );
				CommonUtil.switchFragment( this, errandsDetailFragment, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
		}
		else if ( "2".equals( category ) )
		{
			if ( "1".equals( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb.isMePublish ) )
			{
				CommentDetailFragment accompanyDetailFragment3 = new CommentDetailFragment();
				accompanyDetailFragment3.setup( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, cardHolder.index, null, null );
				CommonUtil.switchFragment( this, accompanyDetailFragment3, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
			else if ( "1".equals( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb.isMeClaimed ) )
			{
				CommentClaimedFragment accompanyDetailFragment2 = new CommentClaimedFragment();
				accompanyDetailFragment2.bind( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, null );
				CommonUtil.switchFragment( this, accompanyDetailFragment2, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
			else
			{
				CommentFragment accompanyDetailFragment = new CommentFragment();
				accompanyDetailFragment.setData( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, null, null );
				CommonUtil.switchFragment( this, accompanyDetailFragment, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
		}
		else if ( "3".equals( category ) )
		{
			if ( "1".equals( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb.isMePublish ) )
			{
				RewardDetailFragment groupDetailFragment3 = new RewardDetailFragment();
				groupDetailFragment3.setData( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, cardHolder.index, null );
				CommonUtil.switchFragment( this, groupDetailFragment3, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
			else if ( "1".equals( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb.isMeClaimed ) )
			{
				RewardClaimedFragment groupDetailFragment2 = new RewardClaimedFragment();
				groupDetailFragment2.setThumb( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb );
				CommonUtil.switchFragment( this, groupDetailFragment2, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
			else
			{
				GroupDetailFragment groupDetailFragment = new GroupDetailFragment();
				groupDetailFragment.setThumb( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb );
				CommonUtil.switchFragment( this, groupDetailFragment, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
		}
		else if ( "4".equals( category ) )
		{
			if ( "1".equals( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb.isMePublish ) )
			{
				ShoppingDetailFragment2 shoppingDetailFragment2 = new ShoppingDetailFragment2();
				shoppingDetailFragment2.setItemData( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, cardHolder.index, null );
				CommonUtil.switchFragment( this, shoppingDetailFragment2, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
			else if ( "1".equals( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb.isMeClaimed ) )
			{
				AccompanyDetailFragmentBase shoppingDetailFragment = new AccompanyDetailFragmentBase();
				shoppingDetailFragment.setItem( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb );
				CommonUtil.switchFragment( this, shoppingDetailFragment, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
			else
			{
				ShoppingDetailFragment3 shoppingDetailFragment3 = new ShoppingDetailFragment3();
				shoppingDetailFragment3.setThumb( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb );
				CommonUtil.switchFragment( this, shoppingDetailFragment3, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
		}
		else if ( "5".equals( category ) )
		{
			if ( "1".equals( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb.isMePublish ) )
			{
				PunishDetailFragment teachDetailFragment2 = new PunishDetailFragment();
				teachDetailFragment2.bind( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, cardHolder.index, null, null );
				CommonUtil.switchFragment( this, teachDetailFragment2, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
			else if ( "1".equals( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb.isMeClaimed ) )
			{
				PunishClaimedFragment teachDetailFragment = new PunishClaimedFragment();
				teachDetailFragment.setData( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, null );
				CommonUtil.switchFragment( this, teachDetailFragment, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
			else
			{
				TeachDetailFragment3 teachDetailFragment3 = new TeachDetailFragment3();
				teachDetailFragment3.setThumb( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, null, null );
				CommonUtil.switchFragment( this, teachDetailFragment3, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
			}
		}
		else if ( "6".equals( category ) )
		{
			// Category "6" has a single page, whatever isMePublish or isMeClaimed hold.
			ShareDetailFragment talkDetailFragment = new ShareDetailFragment();
			talkDetailFragment.setData( ( ( NotificationItem ) comments.get( cardHolder.index ) ).thumb, cardHolder.index, null, null );
			CommonUtil.switchFragment( this, talkDetailFragment, ( NewsFragment.this.getActivity() ).getSupportFragmentManager(), R.id.main_fragment );
		}
	}

	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		context = getActivity();
		rootView = inflater.inflate( R.layout.frag_news, null );

		switchImage = ( ImageView ) rootView.findViewById( R.id.nmsg_switch );
		emptyHint = rootView.findViewById( R.id.nmsg_textmsg );

		// 获得当前登录用户
		username = SharedPrefs.getString2( context, "username" );
		// Both DAOs must exist before refreshMessages below, which reads messageStore.
		messageStore = new SessionDao( context );
		messageRecorder = new MessageDao( context );

		// 注册消息接受广播
		newMessageReceiver = new NewMessageReceiver( this );
		IntentFilter intentFilter = new IntentFilter( "com.minerio.im.addfriend" );
		// Registered on the activity context and removed in onDestroy. The action matches the
		// broadcast IncomingMessageListener sends after every parsed message.
		context.registerReceiver( newMessageReceiver, intentFilter );

		imListView = ( CustomListView ) rootView.findViewById( R.id.lv_news );
		imListView.enableLoadMore( false );
		imListView.disablePullRefresh( false );
		imListView.setOnItemClickListener( new MessageItemClickListener( this ) );
		imListView.setOnItemLongClickListener( new MessageItemLongClickListener( this ) );

		// Runs before viewMode and the comment list are set up, so it depends only on
		// messageStore, imListView and context.
		refreshMessages();

		viewMode = 0;
		commentListView = ( ListView ) rootView.findViewById( R.id.news_comment_listview );
		comments = new ArrayList();
		commentAdapter = new NotificationThumbAdapter( getActivity(), comments );
		commentListView.setAdapter( commentAdapter );

		// When the user is not logged in, no request is sent and cards get no click listener.
		// comments stays empty here, so comment mode shows emptyHint.
		if ( LoginCache.isLoggedIn() )
		{
			// Milliseconds truncated to whole seconds but still in milliseconds; for example,
			// 1234567 becomes "1234000".
			String timestamp = new Date().getTime() / 1000L * 1000 + "";
			// Both record id parameters are sent as "0"; FeedCallback receives the response along
			// with this fragment.
			String app_url = String.format( "http://discovery.example/app/notification_list?foxeaid=%s&timestamp=%s&xnewrecordid=%s&xcommentid=%s", LoginCache.getAccountId(), timestamp, "0", "0" );
			RewardRequest.get( app_url, new FeedCallback( this ) );

			commentListView.setOnItemClickListener( new ListItemClickListener( this ) );
		}

		switchImage.setOnClickListener( new NewsSwitchClickListener( this ) );
		return rootView;
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// Undoes the registerReceiver call from onCreateView on the same context.
		context.unregisterReceiver( newMessageReceiver );
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}
}
