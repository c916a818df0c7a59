/*
 * Shows two switchable lists: chat conversations built from the in-memory messageMap, and
 * notifications fetched from the server. onCreateView resets the static state, builds the
 * conversation rows, creates the Handler and sends the notification request, whose
 * NotificationCallback fills comments; NMessageSwitchListener flips viewMode and which list is
 * visible. Row taps reach onClick, which opens the chat activity or a detail fragment picked by
 * the notification's type and ownership flags. The handler, IM adapter and opened row are static
 * so that refresh() can redraw without an instance, and onDestroyView clears them only while this
 * view still owns them.
 */
package com.minerio.comment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.minerio.ErrandsIMActivity;
import com.minerio.R;
import com.minerio.adapter.ImNotificationAdapter;
import com.minerio.adapter.NotificationAdapter;
import com.minerio.model.CardHolder;
import com.minerio.model.Entry;
import com.minerio.model.Errand;
import com.minerio.model.NotificationItem;
import com.minerio.model.RowHolder;
import com.minerio.model.StatusRecord;
import com.minerio.util.AppSettings;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;
import com.minerio.util.ShoppingData;
import com.minerio.util.ThreadSafeLruMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Serves as the click listener handed to both adapters and as the Handler callback, so row taps
 * and redraw messages both land on this instance.
 */
public final class NMessageFragment extends Fragment implements View.OnClickListener, Handler.Callback {
    // conversation label (chatId_counterpartId) -> its messages (Entry)
    public static ThreadSafeLruMap messageMap = new ThreadSafeLruMap(30);
    /**
     * Created in onCreateView and set back to null in onDestroyView; while it is null,
     * sendMessageWhat drops every message, so refresh() then posts nothing.
     */
    private static Handler handler;

    // toggles between the IM list and the comment list
    ImageView switchButton;
    ListView imListView;
    ListView commentListView;

    // shown when the current list is empty
    View emptyTextView;

    // display mode 0: IM list, 1: comment list
    public int viewMode;

    // im mode
    public static ArrayList conversations;
    /**
     * imAdapter, selectedPosition and selectedView remember the last opened conversation row so
     * that refresh() can redraw that row alone; onClick sets them, and onCreateView and
     * onDestroyView clear them.
     */
    private static ImNotificationAdapter imAdapter;
    private static int selectedPosition;
    private static View selectedView;

    // comment mode
    ArrayList comments;
    /**
     * comments is filled by NotificationCallback, which notifies commentAdapter after appending
     * rows.
     */
    NotificationAdapter commentAdapter;

    // root view inflated in onCreateView
    private View rootView;

    /**
     * Posts a message with the given what code to the Handler, which calls handleMessage on the
     * thread that created it (the one that ran onCreateView) once that thread's current work
     * returns; with no handler the request is dropped.
     */
    private static void sendMessageWhat(int what) {
        if (handler == null) {
            return;
        }
        Message m = new Message();
        m.what = what;
        handler.sendMessage(m);
    }

    static void markNotification(NotificationItem comment) {
        if ("1".equals(comment.tipType))
            if (!"2".equals(comment.status)) {
                if ("3".equals(comment.status)) {

                }
            }
        if ("2".equals(comment.tipType)) {

        }
    }

    /**
     * Rewrites an Errand's display fields in place before it is shown: for type "4" it prices the
     * order from content and derives the summary and fee, then it fills statusText and
     * secondaryText by type and status.
     */
    static void formatThumbInfo(Errand e) {
        String campus;
        if ("4".equals(e.type)) {
            // Keeps the raw order string, which ends up in location once content has been replaced
            // by the summary.
            campus = e.content;

            // content holds "index:count" pairs separated by '|'
            String[] items = e.content.split("\\|");

            // Example: with prices[0] = 3 and prices[3] = 5.5, content "0:2|3:1" sums to 2 * 3 + 1
            // * 5.5 = 11.5.
            float price = 0.0F;
            String[] attr = null;
            for (int i = 0; i < items.length; i++) {
                attr = items[i].split(":");
                // A piece without a colon, such as the single empty piece produced by an empty
                // content, adds nothing.
                if (attr.length < 2) {
                    continue;
                }

                int index;
                int count;
                // A non-numeric index or count skips only that piece rather than aborting the
                // whole errand.
                try {
                    index = Integer.parseInt(attr[0].trim());
                    count = Integer.parseInt(attr[1].trim());
                } catch (NumberFormatException ex) {
                    continue;
                }
                // An index outside the prices table is skipped, so the array access below stays in
                // bounds.
                if (index < 0 || index >= ShoppingData.prices.length) {
                    continue;
                }

                float unitPrice = ShoppingData.prices[index];
                price += count * unitPrice;
            }

            // The summary uses the old location, so it has to be built before location is
            // overwritten on the next line.
            e.content = "约" + price + "元商品送到" + e.location;
            e.location = campus;

            // The fee stays 0 when nothing was priced; otherwise the cast truncates before the
            // integer division, so 11.5 gives (int) 10.5 = 10, 10 / 10 = 1, plus 2 = 3, while any
            // positive total below 11 gives 2, including 0.5 because (int) -0.5 is 0.
            int fee = 0;
            if (price > 0) {
                fee = (int) (price - 1) / 10 + 2;
            }
            // reward becomes the computed fee, replacing the server's value, and feeds the
            // secondaryText set below.
            e.reward = "" + fee;
        }

        // Order-like types show a status word. An unrecognised status shows "已结单". Types outside 1
        // to 6 keep whatever statusText and secondaryText they had.
        if ("1".equals(e.type) || "4".equals(e.type) || "5".equals(e.type)) {
            if ("1".equals(e.status)) {
                e.statusText = "新发布";
            } else if ("2".equals(e.status)) {
                e.statusText = "被抢啦";
            } else if ("3".equals(e.status)) {
                if ("1".equals(e.type)) {
                    e.statusText = "已送达";
                } else {
                    e.statusText = "已完成";
                }
            } else if ("4".equals(e.status)) {
                e.statusText = "已过期";
            } else {
                e.statusText = "已结单";
            }

            // For type "4" this is the fee computed above; for "1" and "5" it is the server's
            // reward unchanged.
            e.secondaryText = "赚" + e.reward + "元";
        } else if ("6".equals(e.type) || "2".equals(e.type)) {
            e.statusText = e.commentNum + "条评论";
            e.secondaryText = e.followNum + "人关注";
        } else if ("3".equals(e.type)) {
            e.statusText = e.alreadyNum + "/" + e.targetNum + "人参与";
            e.secondaryText = e.followNum + "人关注";
        }
    }

    /**
     * Appends one StatusRecord per conversation in messageMap that has messages, then asks the
     * handler to redraw. It does not clear conversations first, so it depends on onCreateView
     * having just replaced the list.
     */
    private void loadConversations() {
        for (Map.Entry item : (java.util.Set<Map.Entry>) messageMap.entrySet()) {
            String name = (String) item.getKey();
            ArrayList o = (ArrayList) item.getValue();
            Iterator i = o.iterator();
            if (o.size() > 0) {
                // head ends as the last message's headUrl because each iteration overwrites it,
                // and bitmap counts messages whose state is 0; for example, states 1, 0, 0 give
                // code 2 and retryCount 0.
                String head = "";
                int bitmap = 0;
                while (i.hasNext()) {
                    Entry item2 = (Entry) i.next();
                    head = item2.headUrl;
                    if (item2.state == 0) {
                        bitmap++;
                    }
                }
                StatusRecord waypoints = new StatusRecord();
                waypoints.headUrl = head;
                waypoints.code = bitmap;
                waypoints.label = name;
                // The row shows the last message, as SendClickListener sets it.
                waypoints.message = ((Entry) o.get(o.size() - 1)).name;
                // retryCount 0 means unread and 2 means read, matching what onClick sets and tests.
                if (bitmap != 0) {
                    waypoints.retryCount = 0;
                } else {
                    waypoints.retryCount = 2;
                }
                this.conversations.add(waypoints);
            }
        }
        // Sent even when nothing was added, so handleMessage runs once after onCreateView returns.
        sendMessageWhat(1);
    }

    /**
     * When a row was opened through onClick, rebinds only that row by passing the remembered view
     * to getView as its recycled view, after clearing the adapter's headLoadEnabled flag;
     * otherwise posts code 1 so that every row is redrawn.
     */
    public static void refresh() {
        if (imAdapter != null && selectedView != null) {
            imAdapter.headLoadEnabled = false;
            imAdapter.getView(selectedPosition, selectedView, null);
        } else {
            sendMessageWhat(1);
        }
    }

    @Override
    public final void onClick(View v) {
        // A tap that CommonUtil.isDoubleClick flags is ignored before any state changes.
        if (CommonUtil.isDoubleClick()) {
            return;
        }

        // A logged-out tap only shows a toast: no badge is hidden and nothing is opened.
        if (!LoginCache.isLoggedIn()) {
            Toast.makeText(getActivity().getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        RowHolder rowHolder;
        if (viewMode == 0) {
            // The adapter has to store the row's position in rowHolder.viewType, because it is
            // used below as the index into conversations.
            rowHolder = (RowHolder) v.getTag();
            rowHolder.container.setVisibility(View.GONE);
            sendMessageWhat(2);

            Intent intent = new Intent();
            intent.setClass(getActivity(), ErrandsIMActivity.class);
            intent.putExtra("id", rowHolder.url);
            intent.putExtra("counterpart_name", rowHolder.imageUrl);
            intent.putExtra("counterpart_id", rowHolder.coverUrl);
            intent.putExtra("counterpart_headurl", rowHolder.linkUrl);
            intent.putExtra("content", "");
            ((StatusRecord) this.conversations.get(rowHolder.viewType)).retryCount = 2;
            // Remembered so that a later refresh() redraws this row alone.
            this.selectedPosition = rowHolder.viewType;
            this.selectedView = v;

            // The opened row was marked read just above, so this scan sees only the other
            // conversations; the preview view stays visible while any row still has retryCount 0.
            boolean isUnreadExist = false;
            for (Object record : conversations) {
                if (((StatusRecord) record).retryCount == 0) {
                    isUnreadExist = true;
                    break;
                }
            }

            if (isUnreadExist) {
                AppSettings.getPreviewView().setVisibility(View.VISIBLE);
            } else {
                AppSettings.getPreviewView().setVisibility(View.GONE);
            }
            getActivity().startActivity(intent);
        } else {
            // In comment mode the tag is a CardHolder whose index is the position in comments. The
            // item's type picks the screen family, and the thumb's isMePublish and isMeClaimed
            // flags pick the publisher, claimer or general screen, with the publisher flag checked
            // first.
            CardHolder cardHolder = (CardHolder) v.getTag();
            cardHolder.badgeView.setVisibility(View.GONE);
            String switchNum = ((NotificationItem) this.comments.get(cardHolder.index)).type;
            // Every target replaces this fragment in R.id.main_fragment through
            // CommonUtil.switchFragment; a type outside "1" to "6" opens nothing and only hides
            // the badge.
            if ("1".equals(switchNum)) {
                if ("1".equals(((NotificationItem) this.comments.get(cardHolder.index)).thumb.isMePublish)) {
                    ErrandDetailFragment fragment = new ErrandDetailFragment();
                    fragment.bindErrand(((NotificationItem) this.comments.get(cardHolder.index)).thumb, cardHolder.index, null, null);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else if ("1".equals(((NotificationItem) this.comments.get(cardHolder.index)).thumb.isMeClaimed)) {
                    ErrandClaimedFragment fragment = new ErrandClaimedFragment();
                    fragment.setErrand(((NotificationItem) this.comments.get(cardHolder.index)).thumb, null);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else {
                    ErrandsDetailFragment fragment = new ErrandsDetailFragment();
                    fragment.bind(((NotificationItem) this.comments.get(cardHolder.index)).thumb, null, null);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                }
            } else if ("2".equals(switchNum)) {
                if ("1".equals(((NotificationItem) this.comments.get(cardHolder.index)).thumb.isMePublish)) {
                    CommentDetailFragment fragment = new CommentDetailFragment();
                    fragment.setup(((NotificationItem) this.comments.get(cardHolder.index)).thumb, cardHolder.index, null, null);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else if ("1".equals(((NotificationItem) this.comments.get(cardHolder.index)).thumb.isMeClaimed)) {
                    CommentClaimedFragment fragment = new CommentClaimedFragment();
                    fragment.bind(((NotificationItem) this.comments.get(cardHolder.index)).thumb, null);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else {
                    CommentFragment fragment = new CommentFragment();
                    fragment.setData(((NotificationItem) this.comments.get(cardHolder.index)).thumb, null, null);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                }
            } else if ("3".equals(switchNum)) {
                if ("1".equals(((NotificationItem) this.comments.get(cardHolder.index)).thumb.isMePublish)) {
                    RewardDetailFragment fragment = new RewardDetailFragment();
                    fragment.setData(((NotificationItem) this.comments.get(cardHolder.index)).thumb, cardHolder.index, null);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else if ("1".equals(((NotificationItem) this.comments.get(cardHolder.index)).thumb.isMeClaimed)) {
                    RewardClaimedFragment fragment = new RewardClaimedFragment();
                    fragment.setThumb(((NotificationItem) this.comments.get(cardHolder.index)).thumb);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else {
                    GroupDetailFragment fragment = new GroupDetailFragment();
                    fragment.setThumb(((NotificationItem) this.comments.get(cardHolder.index)).thumb);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                }
            } else if ("4".equals(switchNum)) {
                if ("1".equals(((NotificationItem) this.comments.get(cardHolder.index)).thumb.isMePublish)) {
                    ShoppingDetailFragment2 fragment = new ShoppingDetailFragment2();
                    fragment.setItemData(((NotificationItem) this.comments.get(cardHolder.index)).thumb, cardHolder.index, null);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else if ("1".equals(((NotificationItem) this.comments.get(cardHolder.index)).thumb.isMeClaimed)) {
                    AccompanyDetailFragmentBase fragment = new AccompanyDetailFragmentBase();
                    fragment.setItem(((NotificationItem) this.comments.get(cardHolder.index)).thumb);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else {
                    ShoppingDetailFragment3 fragment = new ShoppingDetailFragment3();
                    fragment.setThumb(((NotificationItem) this.comments.get(cardHolder.index)).thumb);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                }
            } else if ("5".equals(switchNum)) {
                if ("1".equals(((NotificationItem) this.comments.get(cardHolder.index)).thumb.isMePublish)) {
                    PunishDetailFragment fragment = new PunishDetailFragment();
                    fragment.bind(((NotificationItem) this.comments.get(cardHolder.index)).thumb, cardHolder.index, null, null);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else if ("1".equals(((NotificationItem) this.comments.get(cardHolder.index)).thumb.isMeClaimed)) {
                    PunishClaimedFragment fragment = new PunishClaimedFragment();
                    fragment.setData(((NotificationItem) this.comments.get(cardHolder.index)).thumb, null);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                } else {
                    TeachDetailFragment3 fragment = new TeachDetailFragment3();
                    fragment.setThumb(((NotificationItem) this.comments.get(cardHolder.index)).thumb, null, null);
                    CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
                }
            } else if ("6".equals(switchNum)) {
                // Type "6" opens the same screen whatever the publish and claim flags say.
                ShareDetailFragment fragment = new ShareDetailFragment();
                fragment.setData(((NotificationItem) this.comments.get(cardHolder.index)).thumb, cardHolder.index, null, null);
                CommonUtil.switchFragment(this, fragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
            }
        }
    }

    /**
     * 1: the conversation list changed, 2: a row was opened. Either way the rows are redrawn.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // Only ever reveals the IM list; the empty view is shown by onCreateView and
        // NMessageSwitchListener. onDestroyView removes pending messages before it clears
        // imAdapter.
        if (viewMode == 0 && conversations.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            imListView.setVisibility(View.VISIBLE);
        }
        imAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_nmessage, container, false);
        switchButton = (ImageView) rootView.findViewById(R.id.nmsg_switch);
        imListView = (ListView) rootView.findViewById(R.id.nmsg_im_listview);
        commentListView = (ListView) rootView.findViewById(R.id.nmsg_comment_listview);
        emptyTextView = rootView.findViewById(R.id.nmsg_textmsg);
        // The static fields are reset for every new view, so a row or adapter left from an earlier
        // instance is not reused.
        viewMode = 0;
        conversations = new ArrayList();
        selectedPosition = 0;
        selectedView = null;
        imAdapter = new ImNotificationAdapter(getActivity(), conversations, this);
        imListView.setAdapter(this.imAdapter);
        // The handler must exist before loadConversations, or its code-1 message would be dropped;
        // because it is bound to this thread, that message is handled only after onCreateView
        // returns.
        handler = new Handler(this);
        loadConversations();

        if (conversations.size() <= 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            imListView.setVisibility(View.GONE);
        }

        comments = new ArrayList();
        commentAdapter = new NotificationAdapter(getActivity(), comments, this);
        commentListView.setAdapter(commentAdapter);
        if (LoginCache.isLoggedIn()) {
            // The current time in milliseconds, truncated to whole seconds: for example, 12345
            // gives 12 * 1000 = 12000.
            String timestamp = "" + new Date().getTime() / 1000 * 1000;
            // Requests notifications with record and comment ids of "0"; NotificationCallback
            // fills comments when the reply arrives. A logged-out user sends no request, so the
            // comment list stays empty.
            RewardRequest.get(String.format("http://api.example/app/notification_list?foxeaid=%s&timestamp=%s&xnewrecordid=%s&xcommentid=%s", new Object[]{LoginCache.getAccountId(), timestamp, "0", "0"}), new NotificationCallback(this));
        }
        switchButton.setOnClickListener(new NMessageSwitchListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Only drops the shared state if it still belongs to this view.
        if (imListView != null && imListView.getAdapter() == imAdapter) {
            // These fields are static, so if a newer instance has already created its view they
            // belong to it and the adapter check above leaves them alone. Pending messages are
            // removed so that handleMessage cannot run after imAdapter becomes null.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            imAdapter = null;
            selectedView = null;
        }
        super.onDestroyView();
    }
}
