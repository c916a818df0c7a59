/*
 * A share screen with three image buttons, back, share to a friend and share to the circle, each
 * wired to its own listener. Both share methods build the same WeChat SDK webpage message: a link
 * carrying MainActivity.selectedTab, a configured or built-in title and description, and the app
 * logo as its thumbnail. They send it through MainActivity.wxApi and differ only in req.scene. The
 * public scene field is read only by ShareBackListener, to decide how many back steps to take.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.util.CanteenConfig;
import com.minerio.util.CommonUtil;

public final class ShareFragment extends Fragment {
    private View rootView;
    private ImageView backButton;
    private ImageView friendButton;
    private ImageView circleButton;
    /**
     * Defaults to 1 in the constructor and changes only through setScene; neither share method
     * uses it for the request's scene.
     */
    public int scene;

    public ShareFragment() {
        scene = 1;
    }

    /**
     * Builds a request transaction id from the type and the current milliseconds: "webpage" at
     * 12345 ms gives "webpage12345", and a null type yields only the digits.
     */
    private static String makeTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(String.valueOf(type)).append(System.currentTimeMillis()).toString();
    }

    final void shareToCircle() {
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = "http://share.example/quan.htm?orderid=" + MainActivity.selectedTab;
        WXMediaMessage message = new WXMediaMessage(object);
        // A configured title of one character or fewer falls back to both built-in texts, so a
        // configured description is never sent without a configured title.
        if (CanteenConfig.shareTitle.length() > 1) {
            message.title = CanteenConfig.shareTitle;
            message.description = CanteenConfig.shareDescription;
        } else {
            message.title = "易送跑腿红包，校园跑腿统统送到宿舍！";
            message.description = "易送送福利，无限红包，现在发布，首单免费！";
        }

        message.thumbData = CommonUtil.bitmapToPngBytes(MainActivity.logoBitmap, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransaction("webpage");
        req.message = message;
        // 1 here, where shareToFriend uses 0; nothing else differs between the two methods.
        req.scene = 1;
        MainActivity.wxApi.sendReq(req);
    }

    public final void setScene(int scene) {
        this.scene = scene;
    }

    final void shareToFriend() {
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = "http://share.example/quan.htm?orderid=" + MainActivity.selectedTab;
        WXMediaMessage message = new WXMediaMessage(object);
        if (CanteenConfig.shareTitle.length() > 1) {
            message.title = CanteenConfig.shareTitle;
            message.description = CanteenConfig.shareDescription;
        } else {
            message.title = "易送跑腿红包，校园跑腿统统送到宿舍！";
            message.description = "易送送福利，无限红包，现在发布，首单免费！";
        }

        message.thumbData = CommonUtil.bitmapToPngBytes(MainActivity.logoBitmap, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransaction("webpage");
        req.message = message;
        req.scene = 0;
        MainActivity.wxApi.sendReq(req);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_share, container, false);
        backButton = (ImageView) rootView.findViewById(R.id.share_back);
        friendButton = (ImageView) rootView.findViewById(R.id.share_friend);
        circleButton = (ImageView) rootView.findViewById(R.id.share_circle);
        CommonUtil.hideKeyboard(rootView);
        backButton.setOnClickListener(new ShareBackListener(this));
        friendButton.setOnClickListener(new ShareFriendListener2(this));
        circleButton.setOnClickListener(new ShareCircleListener2(this));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
