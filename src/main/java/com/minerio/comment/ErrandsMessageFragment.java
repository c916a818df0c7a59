/*
 * A fragment that shows three paged message lists: nearby items (lbs), items the user published,
 * and items the user claimed. All three share one banner header that holds an image pager and the
 * tab buttons. onCreateView builds the lists and their adapters and sends the first page request
 * for each; the two personal lists are requested only when logged in. It then selects tab 1, and
 * tabIndex routes each later refresh or loadMore to the list on screen. Each list has ready and
 * allowed flags that are cleared while a request is out and must be set back before the next one
 * can go. bannerTimer is shared by setupBanner, scheduleBannerSlide and onDestroy under a lock on
 * the fragment.
 */
package com.minerio.comment;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.adapter.MessageThumbAdapter;
import com.minerio.model.DetailHolder;
import com.minerio.model.Errand;
import com.minerio.waterfall.LoadMoreListener;
import com.minerio.waterfall.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.support.v4.app.Fragment;

public final class ErrandsMessageFragment extends Fragment implements View.OnClickListener, LoadMoreListener
{
    XListView lbsListView;
    ArrayList bannerViews;
    BannerPagerAdapter bannerPagerAdapter;
    /**
     * Cleared when refreshLbs sends page 1, so further lbs refreshes are skipped; finishLbsReload
     * sets it again.
     */
    boolean lbsRefreshAllowed;
    private ImageView lbsTabImage;
    MessageThumbAdapter lbsAdapter;
    ViewPager bannerPager;
    /**
     * Which list is shown and gets refresh, loadMore and item clicks: 1 is lbs, 2 is my publish,
     * and any other value is my claimed. It stays 0 until onCreateView calls selectLbsTab.
     */
    private int tabIndex;
    private SoundPool soundPool;
    /**
     * Id of the first sound loaded in onCreateView; every refresh sound plays this id.
     */
    private int soundId;
    ArrayList lbsItems;
    private ImageView publishTabImage;
    private ImageView claimedTabImage;
    /**
     * Set on each item click to the shown tab's list and adapter, then handed to the detail
     * fragment that opens.
     */
    private ArrayList currentList;
    private MessageThumbAdapter currentAdapter;
    /**
     * Delay between banner slides. setupBanner sets it to 5000 ms; it is 0 before then.
     */
    private long bannerIntervalMs;
    /**
     * Created in setupBanner, then cancelled and nulled in onDestroy. Scheduling and cancelling
     * both hold the fragment's lock.
     */
    private Timer bannerTimer;
    private Handler messageHandler;
    private View rootView;
    /**
     * Page size and 1-based page number of the lbs list: loadMore adds one to pageNo and
     * refreshLbs resets it to 1.
     */
    private int pageSize;
    int pageNo;
    private int myClaimedPageSize;
    int myClaimedPageNo;
    ArrayList myClaimedItems;
    MessageThumbAdapter myClaimedAdapter;
    boolean myClaimedMoreAllowed;
    XListView myClaimedListView;
    /**
     * False while the first claimed page is loading in a logged-in session, and true from the
     * start when logged out. Refresh and loadMore of this list both need it.
     */
    boolean myClaimedReady;
    boolean myClaimedRefreshAllowed;
    /**
     * Inflated once, then added as the header of each of the three lists.
     */
    private View bannerView;
    /**
     * Sent as the filter parameter of every lbs request; onCreateView reads it once from
     * AppSettings.getMaxItems.
     */
    private int filterType;
    boolean lbsReady;
    boolean lbsMoreAllowed;
    XListView myPublishListView;
    private int myPublishPageSize;
    int myPublishPageNo;
    ArrayList myPublishItems;
    MessageThumbAdapter myPublishAdapter;
    boolean myPublishReady;
    boolean myPublishRefreshAllowed;
    boolean myPublishMoreAllowed;

    private void addBannerHeader(XListView listview)
    {
        // Later calls reuse the banner that is already wired. Only the first call inflates it,
        // requests the banner data and sets the click listeners.
        if(bannerView != null)
        {
            listview.addHeaderView(bannerView);
        } else
        {
            LayoutInflater layoutinflater = LayoutInflater.from(getActivity());
            bannerView = layoutinflater.inflate(R.layout.v3banner_view, null);
            View view = bannerView.findViewById(R.id.v3banner_item);
            ViewGroup viewgroup = (ViewGroup)bannerView.findViewById(R.id.v3banner_viewGroup);
            bannerPager = (ViewPager)bannerView.findViewById(R.id.v3banner_guidePages);
            // The foxeaid query carries the cached login id. The response goes to
            // ImageListCallback, which is given the banner item view, the dot group and the
            // inflater.
            com.minerio.util.RewardRequest.get(String.format("http://api.service.example/minerio/v3banner?foxeaid=%s", new Object[] {
                com.minerio.util.LoginCache.getFoxeaId()
            }), new ImageListCallback(this, view, viewgroup, layoutinflater));
            View view1 = bannerView.findViewById(R.id.v3banner_errands);
            View view2 = bannerView.findViewById(R.id.v3banner_accompany);
            View view3 = bannerView.findViewById(R.id.v3banner_lbstap);
            View view4 = bannerView.findViewById(R.id.v3banner_publishtap);
            View view5 = bannerView.findViewById(R.id.v3banner_claimedtap);
            lbsTabImage = (ImageView)bannerView.findViewById(R.id.v3banner_lbstapimg);
            publishTabImage = (ImageView)bannerView.findViewById(R.id.v3banner_publishtapimg);
            claimedTabImage = (ImageView)bannerView.findViewById(R.id.v3banner_claimedtapimg);
            // These images match tab 1, which onCreateView selects once all lists exist.
            lbsTabImage.setImageResource(R.drawable.lbs_pressed);
            publishTabImage.setImageResource(R.drawable.mypublish_default);
            claimedTabImage.setImageResource(R.drawable.myclaimed_default);
            // Each of the three tab views and the two other banner views gets its own listener
            // object, and each listener holds this fragment.
            view3.setOnClickListener(new ReturnClickListener(this));
            view4.setOnClickListener(new RefreshClickListener2(this));
            view5.setOnClickListener(new ReloadClickListener(this));
            view1.setOnClickListener(new PublishClickListener2(this));
            view2.setOnClickListener(new ClaimClickListener(this));
            listview.addHeaderView(bannerView);
        }
    }

    /**
     * Reloads the lbs list from page 1. When playSound is set, the refresh sound plays, but only if the
     * stored setting index is 1.
     */
    private void refreshLbs(boolean playSound)
    {
        // The pull indicator stops first, even when no request follows.
        lbsListView.stopRefresh();
        if(playSound && 1 == com.minerio.util.AppSettings.loadIndex())
            soundPool.play(soundId, 0.5F, 0.5F, 0, 0, 1.0F);
        // Skipped while the first lbs page is still loading or an earlier refresh has not
        // finished.
        if(lbsReady && lbsRefreshAllowed)
        {
            lbsRefreshAllowed = false;
            // A refresh always restarts at page 1 with 10 items, which drops any paging done by
            // loadMore.
            pageNo = 1;
            pageSize = 10;
            // timestamp is the current time cut to whole seconds but given in milliseconds; for
            // example, 12345 ms becomes 12000.
            com.minerio.util.RewardRequest.get(String.format("http://api.service.example/minerio/v2message_list?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s&filter=%d", new Object[] {
                com.minerio.util.LoginCache.getFoxeaId(), Integer.valueOf(pageNo), Integer.valueOf(pageSize), Long.valueOf(1000L * (new Date().getTime() / 1000L)), Integer.valueOf(filterType)
            }), new ReloadFeedCallback(this));
        }
    }

    /**
     * Reloads the user's own published list from page 1, with the same steps as refreshLbs but no
     * filter. When logged out, the list is emptied, a hint shows, the page number becomes 0 and no
     * request is sent.
     */
    private void refreshMyPublish(boolean playSound)
    {
        myPublishListView.stopRefresh();
        if(playSound && 1 == com.minerio.util.AppSettings.loadIndex())
            soundPool.play(soundId, 0.5F, 0.5F, 0, 0, 1.0F);
        if(!com.minerio.util.LoginCache.isLoggedIn())
        {
            myPublishItems.clear();
            myPublishListView.showHint("\u63d0\u793a\uff1a\u8bf7\u5148\u767b\u5f55");
            myPublishAdapter.notifyDataSetChanged();
            // Page 0 marks that no page is loaded. loadMore while logged out only shows a toast,
            // so the page number stays 0 until a refresh after login.
            myPublishPageNo = 0;
        } else
        if(myPublishReady && myPublishRefreshAllowed)
        {
            myPublishRefreshAllowed = false;
            myPublishPageNo = 1;
            myPublishPageSize = 10;
            com.minerio.util.RewardRequest.get(String.format("http://api.service.example/minerio/v2message_list_me?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s", new Object[] {
                com.minerio.util.LoginCache.getFoxeaId(), Integer.valueOf(myPublishPageNo), Integer.valueOf(myPublishPageSize), Long.valueOf(1000L * (new Date().getTime() / 1000L))
            }), new ListRefreshCallback(this));
        }
    }

    /**
     * Works like refreshMyPublish but for the claimed list. It also sets CommonUtil.counter to 0
     * before requesting page 1, as onCreateView does before the first claimed request.
     */
    private void refreshMyClaimed(boolean playSound)
    {
        myClaimedListView.stopRefresh();
        if(playSound && 1 == com.minerio.util.AppSettings.loadIndex())
            soundPool.play(soundId, 0.5F, 0.5F, 0, 0, 1.0F);
        if(!com.minerio.util.LoginCache.isLoggedIn())
        {
            myClaimedItems.clear();
            myClaimedListView.showHint("\u63d0\u793a\uff1a\u8bf7\u5148\u767b\u5f55");
            myClaimedAdapter.notifyDataSetChanged();
            myClaimedPageNo = 0;
        } else
        if(myClaimedReady && myClaimedRefreshAllowed)
        {
            myClaimedRefreshAllowed = false;
            // The counter is reset only on this logged-in path, right before page 1 is requested.
            com.minerio.util.CommonUtil.counter = 0;
            myClaimedPageNo = 1;
            myClaimedPageSize = 10;
            com.minerio.util.RewardRequest.get(String.format("http://api.service.example/minerio/v2message_list_me_claimed?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s", new Object[] {
                com.minerio.util.LoginCache.getFoxeaId(), Integer.valueOf(myClaimedPageNo), Integer.valueOf(myClaimedPageSize), Long.valueOf(1000L * (new Date().getTime() / 1000L))
            }), new ClaimedListCallback(this));
        }
    }

    /**
     * Runs on pull-to-refresh, routed by tabIndex. Any value other than 1 or 2, including 0,
     * refreshes the claimed list. Sound is allowed here but not in the reload methods.
     */
    @Override
    public final void refresh()
    {
        if(1 == tabIndex)
            refreshLbs(true);
        else
        if(2 == tabIndex)
            refreshMyPublish(true);
        else
            refreshMyClaimed(true);
        // Only asks the VM to collect garbage; the VM may ignore it.
        System.gc();
    }

    /**
     * Builds banner pages and page dots. Each imageUrls entry is loaded with a
     * BackgroundLoadListener for its page, and linkUrls is read at the same index for that
     * page's click. A missing or non-string entry throws JSONException.
     */
    final void setupBanner(View view, ViewGroup viewgroup, LayoutInflater layoutinflater, JSONArray imageUrls, JSONArray linkUrls)
        throws JSONException
    {
        int bannerHeight;
        android.widget.LinearLayout.LayoutParams layoutparams;
        PageIndicatorListener pageindicatorlistener;
        // the banner keeps a 720:300 aspect ratio across the screen width
        bannerHeight = (int)(com.minerio.util.CommonUtil.getScreenWidth() * 300D / 720D);
        // The width fills the parent. A 1080 px wide screen gives a height of 450 px.
        view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
        // Each page uses its own layout, so this array's length caps the banner at three pages.
        int pageLayouts[] = {
            R.layout.course_page1, R.layout.course_page2, R.layout.course_page3
        };
        // The adapter gets the page list before any page is added; it is notified once the loop
        // has added them.
        bannerPagerAdapter.setPages(bannerViews);
        bannerPager.setAdapter(bannerPagerAdapter);
        // At most three pages are built, one per layout in pageLayouts. Entries beyond that get no page.
        for(int i = 0; i < imageUrls.length() && i < pageLayouts.length; i++)
        {
            bannerViews.add(layoutinflater.inflate(pageLayouts[i], null));
            // Each image loads asynchronously, and its listener is given page index i to mark
            // which page it belongs to.
            ImageLoader.getInstance().loadImage(imageUrls.getString(i), new BackgroundLoadListener(this, i));
            ((View)bannerViews.get(i)).setOnClickListener(new NoticeClickListener(this, linkUrls, i));
        }

        // Done once, after every page is in bannerViews.
        bannerPagerAdapter.notifyDataSetChanged();
        // One dot is made per built page, the first shown focused. Margins are 5 px on each
        // side.
        ImageView dots[] = new ImageView[Math.min(imageUrls.length(), pageLayouts.length)];
        layoutparams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(5, 0, 5, 0);
        for(int j = 0; j < dots.length; j++)
        {
            ImageView imageview = new ImageView(getActivity());
            imageview.setLayoutParams(layoutparams);
            dots[j] = imageview;
            if(j == 0)
                dots[j].setBackgroundResource(R.drawable.page_indicator_focused);
            else
                dots[j].setBackgroundResource(R.drawable.page_indicator);
            viewgroup.addView(dots[j]);
        }

        // On a page change, this listener is given the dots array, which holds one dot per built
        // page.
        pageindicatorlistener = new PageIndicatorListener(this);
        pageindicatorlistener.setIndicators(dots);
        bannerPager.setOnPageChangeListener(pageindicatorlistener);
        // A new Timer runs BannerSlideTask once after 5000 ms. scheduleBannerSlide schedules
        // BannerRefreshTask on this same timer with the same interval.
        bannerTimer = new Timer();
        bannerIntervalMs = 5000L;
        bannerTimer.schedule(new BannerSlideTask(this), bannerIntervalMs);
    }

    /**
     * Runs when a list scrolls to its end, routed by tabIndex as in refresh. Each branch stops the
     * footer, then asks for the next page only if the list's ready and more flags allow it. It
     * clears the more flag so that repeated scrolls send one request.
     */
    @Override
    public final void loadMore()
    {
        if(1 == tabIndex)
        {
            lbsListView.stopLoadMore();
            if(lbsReady && lbsMoreAllowed)
            {
                lbsMoreAllowed = false;
                // The page number rises before the request, so page 2 follows page 1 from a
                // refresh, with the same page size.
                pageNo = 1 + pageNo;
                com.minerio.util.RewardRequest.get(String.format("http://api.service.example/minerio/v2message_list?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s&filter=%d", new Object[] {
                    com.minerio.util.LoginCache.getFoxeaId(), Integer.valueOf(pageNo), Integer.valueOf(pageSize), Long.valueOf(1000L * (new Date().getTime() / 1000L)), Integer.valueOf(filterType)
                }), new LoadMoreFeedCallback(this));
            }
        } else
        if(2 == tabIndex)
        {
            myPublishListView.stopLoadMore();
            // When logged out, only a toast shows and the page number is left as it is.
            if(!com.minerio.util.LoginCache.isLoggedIn())
                Toast.makeText(getActivity().getApplicationContext(), "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_SHORT).show();
            else
            if(myPublishReady && myPublishMoreAllowed)
            {
                myPublishMoreAllowed = false;
                myPublishPageNo = 1 + myPublishPageNo;
                com.minerio.util.RewardRequest.get(String.format("http://api.service.example/minerio/v2message_list_me?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s", new Object[] {
                    com.minerio.util.LoginCache.getFoxeaId(), Integer.valueOf(myPublishPageNo), Integer.valueOf(myPublishPageSize), Long.valueOf(1000L * (new Date().getTime() / 1000L))
                }), new LoadMoreNoticeCallback(this));
            }
        } else
        {
            // Reached for tabIndex 3 and any other value except 1 and 2.
            myClaimedListView.stopLoadMore();
            if(!com.minerio.util.LoginCache.isLoggedIn())
                Toast.makeText(getActivity().getApplicationContext(), "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_SHORT).show();
            else
            if(myClaimedReady && myClaimedMoreAllowed)
            {
                myClaimedMoreAllowed = false;
                // With pageSize 10, page 3 asks for items 21 to 30 of the claimed list.
                myClaimedPageNo = 1 + myClaimedPageNo;
                com.minerio.util.RewardRequest.get(String.format("http://api.service.example/minerio/v2message_list_me_claimed?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s", new Object[] {
                    com.minerio.util.LoginCache.getFoxeaId(), Integer.valueOf(myClaimedPageNo), Integer.valueOf(myClaimedPageSize), Long.valueOf(1000L * (new Date().getTime() / 1000L))
                }), new LoadMoreClaimCallback(this));
            }
        }
    }

    /**
     * Shows the lbs list, hides the other two and swaps the tab images. Picking the tab already
     * shown does nothing, so its scroll position is kept.
     */
    final void selectLbsTab()
    {
        if(1 != tabIndex)
        {
            lbsTabImage.setImageResource(R.drawable.lbs_pressed);
            publishTabImage.setImageResource(R.drawable.mypublish_default);
            claimedTabImage.setImageResource(R.drawable.myclaimed_default);
            // All three lists scroll back to the top before the switch.
            resetScrollPositions();
            tabIndex = 1;
            lbsListView.setVisibility(View.VISIBLE);
            myPublishListView.setVisibility(View.GONE);
            myClaimedListView.setVisibility(View.GONE);
        }
    }

    /**
     * Same as selectLbsTab, with tabIndex 2 and only the published list visible.
     */
    final void selectPublishTab()
    {
        if(2 != tabIndex)
        {
            lbsTabImage.setImageResource(R.drawable.lbs_default);
            publishTabImage.setImageResource(R.drawable.mypublish_pressed);
            claimedTabImage.setImageResource(R.drawable.myclaimed_default);
            resetScrollPositions();
            tabIndex = 2;
            lbsListView.setVisibility(View.GONE);
            myPublishListView.setVisibility(View.VISIBLE);
            myClaimedListView.setVisibility(View.GONE);
        }
    }

    /**
     * Same as selectLbsTab, with tabIndex 3 and only the claimed list visible.
     */
    final void selectClaimedTab()
    {
        if(3 != tabIndex)
        {
            lbsTabImage.setImageResource(R.drawable.lbs_default);
            publishTabImage.setImageResource(R.drawable.mypublish_default);
            claimedTabImage.setImageResource(R.drawable.myclaimed_pressed);
            resetScrollPositions();
            tabIndex = 3;
            lbsListView.setVisibility(View.GONE);
            myPublishListView.setVisibility(View.GONE);
            myClaimedListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the lbs and published lists without sound; reloadMyClaimed reloads the claimed list.
     */
    public final void reloadAll()
    {
        refreshLbs(false);
        refreshMyPublish(false);
    }

    public final void reloadMyClaimed()
    {
        refreshMyClaimed(false);
    }

    /**
     * After login, all three lists reload. The two personal lists were marked ready while logged
     * out, so their refresh is not blocked.
     */
    final void onLoginSucceeded()
    {
        reloadAll();
        reloadMyClaimed();
    }

    public final void reloadLbs()
    {
        refreshLbs(false);
    }

    /**
     * The null checks let this run before onCreateView has looked up the lists.
     */
    public final void resetScrollPositions()
    {
        if(lbsListView != null)
            lbsListView.setSelectionFromTop(0, 0);
        if(myPublishListView != null)
            myPublishListView.setSelectionFromTop(0, 0);
        if(myClaimedListView != null)
            myClaimedListView.setSelectionFromTop(0, 0);
    }

    /**
     * Sends message 1 to messageHandler only when the pager has two or more pages, then schedules
     * the next BannerRefreshTask.
     */
    final void scheduleBannerSlide()
    {
        if(bannerPagerAdapter.getCount() > 1)
        {
            Message message = new Message();
            message.what = 1;
            messageHandler.sendMessage(message);
        }
        // This lock pairs with onDestroy: once bannerTimer is null, no task is scheduled on the
        // cancelled timer, which would throw IllegalStateException.
        synchronized(this)
        {
            if(bannerTimer != null)
                bannerTimer.schedule(new BannerRefreshTask(this), bannerIntervalMs);
        }
    }

    /**
     * Handles a tap on an item. Quick repeat taps are dropped by CommonUtil.isDoubleClick. The
     * view's tag must be a DetailHolder whose index points into the shown tab's list.
     */
    @Override
    public final void onClick(View view)
    {
        if(!com.minerio.util.CommonUtil.isDoubleClick())
        {
            DetailHolder detailholder;
            if(1 == tabIndex)
            {
                // List and adapter are picked with the same tabIndex mapping as refresh.
                currentList = lbsItems;
                currentAdapter = lbsAdapter;
            } else
            if(2 == tabIndex)
            {
                currentList = myPublishItems;
                currentAdapter = myPublishAdapter;
            } else
            {
                currentList = myClaimedItems;
                currentAdapter = myClaimedAdapter;
            }
            detailholder = (DetailHolder)view.getTag();
            // type is compared by calling equals on the literals, so a null type opens nothing
            // instead of throwing.
            String s = ((Errand)currentList.get(detailholder.index)).type;
            // Type "1" to "6" picks the screen family. For types 1 to 5, isMePublish is checked
            // before isMeClaimed, so an item with both opens the publisher screen. Any other type
            // opens nothing.
            if("1".equals(s))
            {
                if("1".equals(((Errand)currentList.get(detailholder.index)).isMePublish))
                {
                    ErrandDetailFragment errandsdetailfragment2 = new ErrandDetailFragment();
                    // The publisher screen gets the item's index and the whole list as well as the
                    // item and the adapter.
                    errandsdetailfragment2.bindErrand((Errand)currentList.get(detailholder.index), detailholder.index, currentList, currentAdapter);
                    com.minerio.util.CommonUtil.switchFragment(this, errandsdetailfragment2, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else
                if("1".equals(((Errand)currentList.get(detailholder.index)).isMeClaimed))
                {
                    ErrandClaimedFragment errandsdetailfragment1 = new ErrandClaimedFragment();
                    // The claimed screen gets only the item and the adapter.
                    errandsdetailfragment1.setErrand((Errand)currentList.get(detailholder.index), currentAdapter);
                    com.minerio.util.CommonUtil.switchFragment(this, errandsdetailfragment1, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else
                {
                    ErrandsDetailFragment errandsdetailfragment = new ErrandsDetailFragment();
                    // The default screen also gets this fragment.
                    errandsdetailfragment.bind((Errand)currentList.get(detailholder.index), currentAdapter, this);
                    com.minerio.util.CommonUtil.switchFragment(this, errandsdetailfragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                }
            } else
            if("2".equals(s))
            {
                if("1".equals(((Errand)currentList.get(detailholder.index)).isMePublish))
                {
                    CommentDetailFragment accompanydetailfragment3 = new CommentDetailFragment();
                    accompanydetailfragment3.setup((Errand)currentList.get(detailholder.index), detailholder.index, currentList, currentAdapter);
                    com.minerio.util.CommonUtil.switchFragment(this, accompanydetailfragment3, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else
                if("1".equals(((Errand)currentList.get(detailholder.index)).isMeClaimed))
                {
                    CommentClaimedFragment accompanydetailfragment2 = new CommentClaimedFragment();
                    accompanydetailfragment2.bind((Errand)currentList.get(detailholder.index), currentAdapter);
                    com.minerio.util.CommonUtil.switchFragment(this, accompanydetailfragment2, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else
                {
                    CommentFragment accompanydetailfragment = new CommentFragment();
                    accompanydetailfragment.setData((Errand)currentList.get(detailholder.index), currentAdapter, this);
                    com.minerio.util.CommonUtil.switchFragment(this, accompanydetailfragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                }
            } else
            if("3".equals(s))
            {
                if("1".equals(((Errand)currentList.get(detailholder.index)).isMePublish))
                {
                    RewardDetailFragment groupdetailfragment3 = new RewardDetailFragment();
                    groupdetailfragment3.setData((Errand)currentList.get(detailholder.index), detailholder.index, currentList);
                    // setData here takes no adapter, so the adapter is set on the screen's field
                    // directly.
                    groupdetailfragment3.adapter = currentAdapter;
                    com.minerio.util.CommonUtil.switchFragment(this, groupdetailfragment3, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else
                if("1".equals(((Errand)currentList.get(detailholder.index)).isMeClaimed))
                {
                    RewardClaimedFragment groupdetailfragment2 = new RewardClaimedFragment();
                    // The claimed and default screens for type 3 get only the item, with no
                    // adapter.
                    groupdetailfragment2.setThumb((Errand)currentList.get(detailholder.index));
                    com.minerio.util.CommonUtil.switchFragment(this, groupdetailfragment2, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else
                {
                    GroupDetailFragment groupdetailfragment = new GroupDetailFragment();
                    groupdetailfragment.setThumb((Errand)currentList.get(detailholder.index));
                    com.minerio.util.CommonUtil.switchFragment(this, groupdetailfragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                }
            } else
            if("4".equals(s))
            {
                if("1".equals(((Errand)currentList.get(detailholder.index)).isMePublish))
                {
                    ShoppingDetailFragment2 shoppingdetailfragment2 = new ShoppingDetailFragment2();
                    shoppingdetailfragment2.setItemData((Errand)currentList.get(detailholder.index), detailholder.index, currentList);
                    // As with type 3, the adapter goes into a field because setItemData takes
                    // none.
                    shoppingdetailfragment2.adapter = currentAdapter;
                    com.minerio.util.CommonUtil.switchFragment(this, shoppingdetailfragment2, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else
                if("1".equals(((Errand)currentList.get(detailholder.index)).isMeClaimed))
                {
                    AccompanyDetailFragmentBase shoppingdetailfragment = new AccompanyDetailFragmentBase();
                    // Type 4 claimed and default screens get the item alone.
                    shoppingdetailfragment.setItem((Errand)currentList.get(detailholder.index));
                    com.minerio.util.CommonUtil.switchFragment(this, shoppingdetailfragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else
                {
                    ShoppingDetailFragment3 shoppingdetailfragment3 = new ShoppingDetailFragment3();
                    shoppingdetailfragment3.setThumb((Errand)currentList.get(detailholder.index));
                    com.minerio.util.CommonUtil.switchFragment(this, shoppingdetailfragment3, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                }
            } else
            if("5".equals(s))
            {
                if("1".equals(((Errand)currentList.get(detailholder.index)).isMePublish))
                {
                    PunishDetailFragment teachdetailfragment2 = new PunishDetailFragment();
                    // The type 5 publisher screen takes the same arguments as type 1's.
                    teachdetailfragment2.bind((Errand)currentList.get(detailholder.index), detailholder.index, currentList, currentAdapter);
                    com.minerio.util.CommonUtil.switchFragment(this, teachdetailfragment2, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else
                if("1".equals(((Errand)currentList.get(detailholder.index)).isMeClaimed))
                {
                    PunishClaimedFragment teachdetailfragment1 = new PunishClaimedFragment();
                    teachdetailfragment1.setData((Errand)currentList.get(detailholder.index), currentAdapter);
                    com.minerio.util.CommonUtil.switchFragment(this, teachdetailfragment1, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else
                {
                    TeachDetailFragment3 teachdetailfragment3 = new TeachDetailFragment3();
                    // The default type 5 screen gets the item, the adapter and this fragment.
                    teachdetailfragment3.setThumb((Errand)currentList.get(detailholder.index), currentAdapter, this);
                    com.minerio.util.CommonUtil.switchFragment(this, teachdetailfragment3, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                }
            } else
            if("6".equals(s))
            {
                // Type 6 has one screen for every viewer; it gets the item, its index, the list
                // and the adapter.
                ShareDetailFragment talkdetailfragment = new ShareDetailFragment();
                talkdetailfragment.setData((Errand)currentList.get(detailholder.index), detailholder.index, currentList, currentAdapter);
                com.minerio.util.CommonUtil.switchFragment(this, talkdetailfragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
            }
        }
    }

    /**
     * Builds everything once per view: the sound pool, the slide handler, and three lists that
     * share the banner header. Each list gets its own first page request.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = layoutinflater.inflate(R.layout.frag_errandsmessage, viewgroup, false);
        // 0 makes the final selectLbsTab carry out its full switch, since it acts only when
        // tabIndex is not already 1.
        tabIndex = 0;
        bannerViews = new ArrayList();
        bannerPagerAdapter = new BannerPagerAdapter(this);
        // Allows up to 10 streams at once on the system stream; the last argument is the sample
        // quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // Only the id of this first sound is kept, for refresh.
        soundId = soundPool.load(getActivity(), R.raw.shasha, 0);
        soundPool.load(getActivity(), R.raw.paopao, 0);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        messageHandler = new AutoSlideHandler(this);
        // lbsReady stays false until finishLbsLoading sets it, so refreshLbs and the lbs loadMore
        // send nothing before then.
        lbsReady = false;
        lbsRefreshAllowed = true;
        lbsMoreAllowed = true;
        lbsListView = (XListView)rootView.findViewById(R.id.errandsmessage_lbs);
        pageSize = 10;
        pageNo = 1;
        filterType = com.minerio.util.AppSettings.getMaxItems();
        lbsListView.setLoadMoreEnabled(true);
        lbsListView.setLoadMoreListener(this);
        lbsListView.setRefreshTime(com.minerio.util.CommonUtil.formatCurrentDate("HH:mm:ss"));
        // Only the first of the three calls inflates the banner; the later two add the same view.
        addBannerHeader(lbsListView);
        lbsItems = new ArrayList();
        lbsAdapter = new MessageThumbAdapter(getActivity(), lbsItems, this);
        lbsListView.setAdapter(lbsAdapter);
        // The first lbs page is requested at once with page 1 and size 10, before the other lists
        // are set up.
        com.minerio.util.RewardRequest.get(String.format("http://api.service.example/minerio/v2message_list?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s&filter=%d", new Object[] {
            com.minerio.util.LoginCache.getFoxeaId(), Integer.valueOf(pageNo), Integer.valueOf(pageSize), Long.valueOf(1000L * (new Date().getTime() / 1000L)), Integer.valueOf(filterType)
        }), new RefreshFeedCallback(this));
        myPublishReady = false;
        myPublishRefreshAllowed = true;
        myPublishMoreAllowed = true;
        myPublishListView = (XListView)rootView.findViewById(R.id.errandsmessage_mypublish);
        myPublishPageSize = 10;
        myPublishPageNo = 1;
        myPublishListView.setLoadMoreEnabled(true);
        myPublishListView.setLoadMoreListener(this);
        myPublishListView.setRefreshTime(com.minerio.util.CommonUtil.formatCurrentDate("HH:mm:ss"));
        addBannerHeader(myPublishListView);
        myPublishItems = new ArrayList();
        myPublishAdapter = new MessageThumbAdapter(getActivity(), myPublishItems, this);
        myPublishListView.setAdapter(myPublishAdapter);
        // When logged out, no request is sent, a hint shows, and the ready flag is set so that a
        // refresh after login is not blocked.
        if(!com.minerio.util.LoginCache.isLoggedIn())
        {
            myPublishListView.showHint("\u63d0\u793a\uff1a\u60a8\u672a\u767b\u5f55");
            myPublishReady = true;
        } else
        {
            com.minerio.util.RewardRequest.get(String.format("http://api.service.example/minerio/v2message_list_me?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s", new Object[] {
                com.minerio.util.LoginCache.getFoxeaId(), Integer.valueOf(myPublishPageNo), Integer.valueOf(myPublishPageSize), Long.valueOf(1000L * (new Date().getTime() / 1000L))
            }), new RefreshNoticeCallback(this));
        }
        // Reset before the first claimed request, as refreshMyClaimed does.
        com.minerio.util.CommonUtil.counter = 0;
        myClaimedReady = false;
        myClaimedRefreshAllowed = true;
        myClaimedMoreAllowed = true;
        myClaimedListView = (XListView)rootView.findViewById(R.id.errandsmessage_myclaimed);
        myClaimedPageSize = 10;
        myClaimedPageNo = 1;
        myClaimedListView.setLoadMoreEnabled(true);
        myClaimedListView.setLoadMoreListener(this);
        myClaimedListView.setRefreshTime(com.minerio.util.CommonUtil.formatCurrentDate("HH:mm:ss"));
        addBannerHeader(myClaimedListView);
        myClaimedItems = new ArrayList();
        myClaimedAdapter = new MessageThumbAdapter(getActivity(), myClaimedItems, this);
        myClaimedListView.setAdapter(myClaimedAdapter);
        if(!com.minerio.util.LoginCache.isLoggedIn())
        {
            myClaimedListView.showHint("\u63d0\u793a\uff1a\u60a8\u672a\u767b\u5f55");
            myClaimedReady = true;
        } else
        {
            com.minerio.util.RewardRequest.get(String.format("http://api.service.example/minerio/v2message_list_me_claimed?foxeaid=%s&pageno=%d&numperpage=%d&timestamp=%s", new Object[] {
                com.minerio.util.LoginCache.getFoxeaId(), Integer.valueOf(myClaimedPageNo), Integer.valueOf(myClaimedPageSize), Long.valueOf(1000L * (new Date().getTime() / 1000L))
            }), new RefreshClaimCallback(this));
        }
        // Runs last because it changes the visibility of all three lists, which must exist by
        // then.
        selectLbsTab();
        return rootView;
    }

    /**
     * The sound pool is released with the view, and the next onCreateView makes a new one.
     */
    @Override
    public void onDestroyView()
    {
        if(soundPool != null)
            soundPool.release();
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Takes the same lock as scheduleBannerSlide, so a slide cannot be scheduled while the
        // timer is being cancelled.
        synchronized(this)
        {
            if(bannerTimer != null)
            {
                bannerTimer.cancel();
                bannerTimer = null;
            }
        }
        super.onDestroy();
    }

    // The list callbacks end their request through these, setting the flag that lets the next one go.
    static void finishLbsLoading(ErrandsMessageFragment f, boolean b) { f.lbsReady = b; }
    /**
     * The claimed and published refresh flags have no helper here.
     */
    static void finishLbsReload(ErrandsMessageFragment f, boolean b) { f.lbsRefreshAllowed = b; }
    static void finishLbsLoadMore(ErrandsMessageFragment f, boolean b) { f.lbsMoreAllowed = b; }
    static void finishMyPublishLoading(ErrandsMessageFragment f, boolean b) { f.myPublishReady = b; }
    static void finishMyPublishLoadMore(ErrandsMessageFragment f, boolean b) { f.myPublishMoreAllowed = b; }
    static void finishMyClaimedLoading(ErrandsMessageFragment f, boolean b) { f.myClaimedReady = b; }
    static void finishMyClaimedLoadMore(ErrandsMessageFragment f, boolean b) { f.myClaimedMoreAllowed = b; }

    // Fills in the display texts of an item; shopping items also get their goods total and reward.
    static void formatMessage(Errand errand)
    {
        // Type 4 content is an order of "id:qty" parts joined by "|". Each id indexes
        // ShoppingData.prices, and the total adds price times quantity. For example, "2:3|5:1"
        // with prices[2] at 4.5 and prices[5] at 12 gives 13.5 + 12 = 25.5. A part without ':' or
        // with a non-number throws.
        if("4".equals(errand.type))
        {
            float f1 = 0.0F;
            String s = errand.content;
            String as[] = errand.content.split("\\|");
            for(int i = 0; i < as.length; i++)
            {
                String as1[] = as[i].split(":");
                f1 += com.minerio.util.ShoppingData.prices[Integer.parseInt(as1[0])] * (float)Integer.parseInt(as1[1]);
            }

            // content becomes display text and the raw order moves into location. An item must
            // be formatted only once, since a second call would parse the display text.
            errand.content = (new StringBuilder("\u7EA6")).append(f1).append("\u5143\u5546\u54C1\u9001\u5230").append(errand.location).toString();
            errand.location = s;
            // The reward is 2 plus the whole tens in the truncated total minus 1. A total of 25.5
            // gives (int)24.5 = 24, and 24 / 10 = 2, so the reward is 4. A total of 0.5 gives
            // (int)-0.5 = 0, so the reward is 2. A zero total gives 0.
            int reward;
            if(f1 > 0.0F)
                reward = 2 + (int)(f1 - 1.0F) / 10;
            else
                reward = 0;
            errand.reward = String.valueOf(reward);
        }
        // Runs after the shopping block, so type 4 secondaryText uses the reward just computed.
        // Statuses "1" to "4" each get a text, with "3" having its own text for type "1". Any
        // other status, including null, gets the last text.
        if("1".equals(errand.type) || "4".equals(errand.type) || "5".equals(errand.type) || "2".equals(errand.type))
        {
            if("1".equals(errand.status))
                errand.statusText = "\u65B0\u53D1\u5E03";
            else
            if("2".equals(errand.status))
                errand.statusText = "\u88AB\u62A2\u5566";
            else
            if("3".equals(errand.status))
            {
                if("1".equals(errand.type))
                    errand.statusText = "\u5DF2\u9001\u8FBE";
                else
                    errand.statusText = "\u5DF2\u5B8C\u6210";
            } else
            if("4".equals(errand.status))
                errand.statusText = "\u5DF2\u8FC7\u671F";
            else
                errand.statusText = "\u5DF2\u7ED3\u5355";
            // For these four types, secondaryText places the reward string between two fixed
            // texts.
            errand.secondaryText = (new StringBuilder("\u8D5A")).append(errand.reward).append("\u5143").toString();
        } else
        if("6".equals(errand.type))
        {
            // Type 6 shows the comment count and the follow count, each followed by a fixed text.
            errand.statusText = (new StringBuilder(String.valueOf(errand.commentNum))).append("\u6761\u8BC4\u8BBA").toString();
            errand.secondaryText = (new StringBuilder(String.valueOf(errand.followNum))).append("\u4EBA\u5173\u6CE8").toString();
        } else
        if("3".equals(errand.type))
        {
            // Type 3 shows joined over target, such as 3/10, then the follow count. Any other type
            // leaves both texts unchanged.
            errand.statusText = (new StringBuilder(String.valueOf(errand.alreadyNum))).append("/").append(errand.targetNum).append("\u4EBA\u53C2\u4E0E").toString();
            errand.secondaryText = (new StringBuilder(String.valueOf(errand.followNum))).append("\u4EBA\u5173\u6CE8").toString();
        }
    }
}
