/*
 * Adds a pull-down refresh header and a load-more footer to a ListView. onScroll records which
 * rows are visible. onTouchEvent turns finger movement at the top of the list into header states
 * and header padding, and updateHeaderView draws each state. onScrollStateChanged sets the footer
 * state when scrolling stops at the end of the list, and updateFooterView draws that state.
 * headState and footerState are package-visible integers shared by these handlers and by
 * changeFooterViewByState. init must run first, because it inflates the header, measures its
 * height and hides it with negative top padding.
 */
package com.minerio.im;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minerio.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself as its own scroll listener in init, so setting a different scroll listener
 * would stop onScroll and onScrollStateChanged from running.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    /** 
     * 滚动到底部时末项的位置 
     */  
    private int scrollEnd;  
    /** 
     * 头部HEAD 
     */  
    private ImageView arrowImageView;  
    private ProgressBar headProgressBar;  
    private TextView tipsTextView;  
    private TextView lastUpdatedTextView;  
    private LayoutInflater inflater;  
  
    private View headerView;  
    //动态箭头  
    private RotateAnimation flipAnimation;  
    //反向动态箭头  
    private RotateAnimation reverseFlipAnimation;  
    /** 
     * 这两个变量是判断滚动到顶部或底部的逻辑 
     */  
    private int firstVisibleItem;  
    private int lastVisibleItem;  
  
    /** 
     * 触摸的起始点 
     */  
    private int startY;  
    /** 
     * 头部状态 
     */  
    int headState;  
    /** 
     * 尾部状态 
     */  
    int footerState;  
    /** 
     * 反向标识 
     */  
    private boolean needReverse;  
    /** 
     * 拉动标识 
     */  
    private boolean isDragging;  
    /** 
     * 头部自适应的高宽 
     */  
    private int headerHeight;  
    private int headerWidth;  
    /** 
     * 分页是否开启 
     */  
    boolean canLoadMore = true;  
    /** 
     * 头部是否开启 
     */  
    boolean pullEnabled = true;  
    /** 
     * 是否自动加载 
     */  
    private boolean autoLoadMore = true;
  
    //尾部控件  
    private View footerView;  
    private TextView footerTextView;  
    private ProgressBar footerProgressBar;  
  
     /**
      * Every constructor calls init after super, so the header exists however the view is created.
      */
     public CustomListView(Context context)
     {  
        super(context);  
        init(context);
     }  
  
     public CustomListView(Context context, AttributeSet attrs)
     {  
        super(context, attrs);  
        init(context);
     }  
  
     public CustomListView(Context context, AttributeSet attrs, int defStyle)
     {  
        super(context, attrs, defStyle);  
        init(context);
     }  
  
     private void init(Context context)
     {  
        // 解决上下拉出现的阴影  
        setCacheColorHint(context.getResources().getColor(R.color.transparent));  
  
        inflater = LayoutInflater.from(context);  
  
        headerView = (LinearLayout) inflater.inflate(R.layout.refresh_head,  
                null);  
  
        arrowImageView = (ImageView) headerView  
                .findViewById(R.id.head_arrowImageView);  
        arrowImageView.setMinimumWidth(70);  
        arrowImageView.setMinimumHeight(50);  
        headProgressBar = (ProgressBar) headerView  
                .findViewById(R.id.head_progressBar);  
        tipsTextView = (TextView) headerView  
                .findViewById(R.id.head_tipsTextView);  
        lastUpdatedTextView = (TextView) headerView  
                .findViewById(R.id.head_lastUpdatedTextView);  
  
        // The header has no parent yet, so it is measured by hand to learn its natural height
        // before it is hidden.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();  
        headerWidth = headerView.getMeasuredWidth();  
  
        // A top padding of minus the header's height pushes all of its content above the list's
        // top edge, hiding it until a pull reveals it.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);  
        headerView.invalidate();  
  
        Log.v("size", "width:" + headerWidth + " height:" + headerHeight);  
          
        // Added with no data and as not selectable, so the header never acts as a clickable row.
        addHeaderView(headerView, null, false);  
        // State 3 is the idle, hidden header; 0 is release-to-refresh, 1 is pull-to-refresh and 2
        // is refreshing, as drawn by updateHeaderView.
        headState = 3;  
        setOnScrollListener(this);
          
        // Turns the arrow from 0 to -180 degrees about its centre over 250 ms; fillAfter keeps it
        // flipped after the animation ends, and reverseFlipAnimation turns it back.
        flipAnimation = new RotateAnimation(0, -180,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);  
        flipAnimation.setInterpolator(new LinearInterpolator());  
        flipAnimation.setDuration(250);  
        flipAnimation.setFillAfter(true);  
          
        reverseFlipAnimation = new RotateAnimation(-180, 0,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);  
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());  
        reverseFlipAnimation.setDuration(250);  
        reverseFlipAnimation.setFillAfter(true);  
     }  
  
     /**
      * Draws headState onto the header views, so callers set headState before calling this; only
      * states 2 and 3 change the padding, and during a drag onTouchEvent sets the padding itself.
      */
     private void updateHeaderView()
     {
        switch (headState)
        {
            case 0:
                arrowImageView.setVisibility(View.VISIBLE);  
                headProgressBar.setVisibility(View.GONE);  
                tipsTextView.setVisibility(View.VISIBLE);  
                lastUpdatedTextView.setVisibility(View.VISIBLE);  
                arrowImageView.clearAnimation();  
                // Flips the arrow once the pull passes the release threshold.
                arrowImageView.startAnimation(flipAnimation);  
                tipsTextView.setText(R.string.p2refresh_release_refresh);
                break;  
            case 1:  
                headProgressBar.setVisibility(View.GONE);  
                tipsTextView.setVisibility(View.VISIBLE);  
                lastUpdatedTextView.setVisibility(View.VISIBLE);  
                arrowImageView.clearAnimation();  
                arrowImageView.setVisibility(View.VISIBLE);  
                // 是由RELEASE_To_REFRESH状态转变来的  
                if (needReverse) {  
                    needReverse = false;  
                    arrowImageView.clearAnimation();  
                    arrowImageView.startAnimation(reverseFlipAnimation);  
                    tipsTextView.setText(R.string.p2refresh_pull_to_refresh);  
                } else {  
                    tipsTextView.setText(R.string.p2refresh_pull_to_refresh);  
                }  
                break;  
  
            case 2:  
                // Zero padding shows the whole header while the refresh runs.
                headerView.setPadding(0, 0, 0, 0);  
                headProgressBar.setVisibility(View.VISIBLE);  
                arrowImageView.clearAnimation();  
                arrowImageView.setVisibility(View.GONE);  
                tipsTextView.setText(R.string.p2refresh_doing_head_refresh);  
                lastUpdatedTextView.setVisibility(View.VISIBLE);  
                break;  
  
            case 3:  
                // Goes one pixel past the header height, so not even its bottom edge shows: a
                // height of 60 gives padding -61.
                headerView.setPadding(0, -1 * headerHeight-1, 0, 0);  
                headProgressBar.setVisibility(View.GONE);  
                arrowImageView.clearAnimation();  
                arrowImageView.setImageResource(R.drawable.refresh_arrow);  
                tipsTextView.setText(R.string.p2refresh_pull_to_refresh);  
                lastUpdatedTextView.setVisibility(View.VISIBLE);  
                break;  
            default:
        }  
     }  
  
    /**
     * Measures a view that has no parent: without layout params it assumes full width and wrapped
     * height; a positive fixed height is measured exactly, while zero or a negative constant is
     * left unspecified so the view reports its natural height.
     */
    private void measureView(View view)
    {
        ViewGroup.LayoutParams p = view.getLayoutParams();  
        if (p == null) {  
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  
                    ViewGroup.LayoutParams.WRAP_CONTENT);  
        }  
      
        // A zero parent spec with no padding resolves the width without a real parent to measure
        // against.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);  
        int height;  
        int tempHeight = p.height;  
        if (tempHeight > 0) {  
            height = MeasureSpec.makeMeasureSpec(tempHeight,  
                    MeasureSpec.EXACTLY);  
        } else {  
            height = MeasureSpec.makeMeasureSpec(0,  
                    MeasureSpec.UNSPECIFIED);  
        }  
        view.measure(width, height);  
    }

      
    public final void setAdapterWithTime(BaseAdapter adapter) {  
        // Writes the current time in a Chinese-locale date pattern into the header's last-updated
        // line before attaching the adapter; a plain setAdapter call leaves that line unchanged.
        lastUpdatedTextView.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)+new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date()));
        super.setAdapter(adapter);
    }
  
    public final void enableLoadMore(boolean autoLoadMore) {
         canLoadMore = false;
        // The footer is inflated and added only when paging is on and no footer exists yet, so
        // repeated calls cannot add a second footer; it starts in state 3 when the autoLoadMore
        // field is set and in state 2 otherwise.
        if (canLoadMore && getFooterViewsCount() == 0) {
            footerView = inflater.inflate(R.layout.refresh_footer, null);  
            footerView.setVisibility(View.VISIBLE);  
  
            footerProgressBar = (ProgressBar) footerView  
                    .findViewById(R.id.pull_to_refresh_progress);  
            footerTextView = (TextView) footerView.findViewById(R.id.load_more);  
  
            footerView.setOnClickListener(new ListViewClickListener(this));
            addFooterView(footerView);  
            if (this.autoLoadMore) {
                footerState = 3;  
            } else {  
                footerState = 2;  
            }  
        }  
     }  
  
    public final void disablePullRefresh(boolean pullEnabled) {  
        // With pullEnabled cleared, onTouchEvent skips all header handling, and
        // onScrollStateChanged starts loads without checking for a header refresh.
        this.pullEnabled = false;
    }  
  
    @Override  
    public void onScroll(AbsListView view, int firstVisiblein, int visibleItem,  
            int totalItem) {  
        this.firstVisibleItem = firstVisiblein;  
        // Both values are offset by 2, so lastVisibleItem equals scrollEnd exactly when the last
        // row is on screen: with first 5, 10 visible and 15 in total, both are 13.
        this.lastVisibleItem = firstVisiblein + visibleItem - 2;  
        this.scrollEnd = totalItem - 2;  
    }  
  
    @Override  
    public void onScrollStateChanged(AbsListView listView, int scrollState) {  
  
        if (canLoadMore) {
            // Scroll state 0 is idle, so this runs only when scrolling stops with the last row
            // visible and no load is running (footer state 1).
            if (lastVisibleItem == scrollEnd && scrollState == 0 && footerState != 1) {
                if (autoLoadMore) {
                    if (pullEnabled) { //默认可以下拉刷新  
                        // No load starts while the header is refreshing (state 2), so the two
                        // never run at the same time.
                        if (headState != 2) {  
                            footerState = 1;  
                            updateFooterView();  
                        }  
                    } else {  
                        footerState = 1;  
                        updateFooterView();  
                    }  
                } else { //不开启自动加载  
                    // Without auto load, reaching the end only shows the tap-to-load footer.
                    footerState = 2;  
                    updateFooterView();  
                }  
            }  
        } else {  
            // With paging off, a visible footer is hidden and detached; after removal it stays
            // GONE, so this does not repeat on later idle scrolls.
            if (footerView != null && footerView.getVisibility() == View.VISIBLE) {  
                System.out.println("this.removeFooterView(endRootView);...");  
                footerView.setVisibility(View.GONE);  
                removeFooterView(footerView);  
            }  
        }  
    }  
  
    /**
     * Header handling is skipped while pull is off or a footer load is running; the event always
     * goes on to ListView afterwards, so normal scrolling still works.
     */
    @Override  
    public boolean onTouchEvent(MotionEvent ev) {  
        if (pullEnabled) {  
            if (!(canLoadMore && footerState == 1)) {  
                int y = (int) ev.getY();  
                switch (ev.getAction()) {  
                    case MotionEvent.ACTION_DOWN:  
                        // A drag is armed only when the first row is at the top, and startY
                        // becomes the origin of every later distance.
                        if (firstVisibleItem == 0 && !isDragging) {  
                            isDragging = true;  
                            startY = y;  
                        }  
                        break;  
                    case MotionEvent.ACTION_UP:  
                        // Releasing in state 1, short of the threshold, snaps the header back to
                        // hidden; releasing in state 0 starts a refresh; states 2 and 4 are left
                        // unchanged.
                        if (headState != 2 && headState != 4) {  
                            if (headState == 1) {  
                                headState = 3;  
                                updateHeaderView();  
                            }  
                            if (headState == 0) {  
                                headState = 2;  
                                updateHeaderView();  
                            }  
                        }  
                        isDragging = false;  
                        needReverse = false;  
                        break;  
                    case MotionEvent.ACTION_MOVE:  
                        // A drag that began lower down is armed here once the list reaches the
                        // top, so the distance counts from that point.
                        if (!isDragging && firstVisibleItem == 0) {  
                            isDragging = true;  
                            startY = y;  
                        }  
  
                        if (headState != 2 && isDragging && headState != 4) {  
                            if (headState == 0) {  
                                // Keeps the list pinned at its first row while the header is being
                                // pulled.
                                setSelection(0);  
                                // Distances are divided by 3 to add resistance: with headerHeight
                                // 60, a 150 px pull gives 50, which is below 60, so state 0 falls
                                // back to 1.
                                if (((y - startY) / 3 < headerHeight)  
                                        && (y - startY) > 0) {
                                    headState = 1;  
                                    updateHeaderView();  
                                } else if (y - startY <= 0) {  
                                    headState = 3;  
                                    updateHeaderView(); // 指针不用变箭头了  
                                }  
                            }  
                            if (headState == 1) {
                                setSelection(0); 
                                // With headerHeight 60, a pull of 180 px or more gives 60 or more
                                // and moves to release-to-refresh; needReverse records that the
                                // arrow must flip back if the finger returns.
                                if ((y - startY) / 3 >= headerHeight) {
                                    headState = 0;  
                                    needReverse = true;  
                                    updateHeaderView();  
                                } else if (y - startY <= 0) {  
                                    headState = 3;  
                                    updateHeaderView();  
                                }  
                            }  
  
                            // From the hidden state, any downward movement starts the pull state.
                            if (headState == 3 && y - startY > 0) {
                                headState = 1;  
                                updateHeaderView();  
                            }  
  
                            if (headState == 1) {
                                // The header slides down by a third of the drag: with a height of
                                // 60 and a 90 px drag, the padding is -60 + 30 = -30.
                                headerView.setPadding(0, -1 * headerHeight  
                                        + (y - startY) / 3, 0, 0);  
                            }  
  
                            if (headState == 0) {
                                // Past the threshold the padding turns positive and adds space
                                // above the header: a 210 px drag with height 60 gives 70 - 60 =
                                // 10.
                                headerView.setPadding(0, (y - startY) / 3  
                                        - headerHeight, 0, 0);  
                            }  
                        }  
                        break;  
                }  
            }  
        }  
        return super.onTouchEvent(ev);  
    }

    // 更新加载更多
    private void updateFooterView() {
        // The footer is not updated once paging is off or before it has been added.
        if (canLoadMore && footerView != null) {
            switch (footerState) {
                case 1://正在加载        
                    if (!footerTextView.getText().equals(R.string.p2refresh_doing_end_refresh)) {
                        footerTextView.setText(R.string.p2refresh_doing_end_refresh);
                        footerTextView.setVisibility(View.VISIBLE);  
                        footerProgressBar.setVisibility(View.VISIBLE);
                    }    
                    break;  
  
                case 2://暂停加载  
                    footerTextView.setText(R.string.p2refresh_end_click_load_more);
                    footerTextView.setVisibility(View.VISIBLE);  
                    footerProgressBar.setVisibility(View.GONE);
                    // Both non-loading states also make the footer view itself visible again.
                    footerView.setVisibility(View.VISIBLE);  
                    break;  
  
                case 3://隐藏加载  
                    footerTextView.setText(R.string.p2refresh_end_load_more);
                    footerTextView.setVisibility(View.VISIBLE);  
                    footerProgressBar.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);  
                    break;  
  
                default:
            }  
        }  
    }  

    /**
     * Sets footerState and redraws the footer; the state is stored even when paging is off or no
     * footer exists, but nothing is redrawn then.
     */
    final void changeFooterViewByState(int state) {
        footerState = state;
        updateFooterView();
    }

    // Nothing pages this list: NewsFragment turns load-more off.
    final void onLoadMore() {
    }
}
