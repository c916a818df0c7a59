/*
 * Shows a web page in a WebView and shares the page on screen through the WeChat SDK, either to a
 * chat or to the timeline. onCreateView connects the WebView to ExtBannerWebViewClient,
 * ExtBannerChromeClient and JsBridge, which write currentUrl, pageTitle and pageSource back into
 * this fragment's package-private fields. The two share methods read those fields, so a share
 * reflects the page last tracked. url must be set through setUrl before onCreateView, unless saved
 * state supplies it; only that starting url survives recreation.
 */
package com.minerio.comment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.util.CommonUtil;

/**
 * 内嵌网页页面，可将当前网页分享到微信
 * 
 */
public final class ExtBannerFragment extends Fragment {
	private View rootView; // 整个页面的外衣
	String url; // Fragment初次创建后加载的第一个URL
	String currentUrl;// 当前显示的网页url
	WebView webView;
	/**
	 * Set by ExtBannerChromeClient each time a title is received; null until the first one
	 * arrives.
	 */
	String pageTitle;
	View menuView; // 点击分享所展示出来的浮层
	String pageSource; // 网页第一个meta标签的content，分享时用作描述
	private ImageView backButton; // 返回按钮
	private ImageView shareButton; // 分享按钮
	private View friendButton; // 微信分享给朋友
	private View circleButton; // 微信分享到朋友圈

	/**
	 * 在字符串后追加当前的毫秒时间，用作微信请求的transaction
	 */
	private static String appendTimestamp(String url) {
		// A null prefix yields only the milliseconds; for example, "webpage" at 12345 ms gives
		// "webpage12345".
		if (url == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return url + System.currentTimeMillis();
		}
	}

	/**
	 * Builds a WeChat link message for currentUrl and sends it to a chat scene; shareToCircle
	 * differs only in the scene.
	 */
	final void shareToFriend() {
		WXWebpageObject target = new WXWebpageObject();
		target.webpageUrl = currentUrl;
		WXMediaMessage msg = new WXMediaMessage(target);
		// A missing title or one of a single character falls back to the fixed app title and promo
		// text. With a real title, pageSource may still be null if the page's meta script has not
		// reported yet.
		if (this.pageTitle != null && this.pageTitle.length() > 1) {
			msg.title = this.pageTitle;
			msg.description = this.pageSource;
		} else {
			msg.title = "乐帮";
			msg.description = "乐帮活动，福利多多，速速参与啦！";
		}
		Bitmap bitmap = MainActivity.logoBitmap;
		// The shared logo bitmap becomes the message thumbnail as PNG bytes.
		msg.thumbData = CommonUtil.bitmapToPngBytes(bitmap, false);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time makes each request's transaction id unique.
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		MainActivity.wxApi.sendReq(req);
	}

	/**
	 * Null or empty input falls back to a fixed default page; onCreateView loads whatever this
	 * holds.
	 */
	final void setUrl(String url) {
		if (url == null || url.length() <= 0) {
			url = "http://www.campusapp.example/index_m.htm";
		}
		this.url = url;
	}

	final void shareToCircle() {
		WXWebpageObject target = new WXWebpageObject();
		target.webpageUrl = currentUrl;
		WXMediaMessage msg = new WXMediaMessage(target);
		if (this.pageTitle != null && this.pageTitle.length() > 1) {
			msg.title = this.pageTitle;
			msg.description = this.pageSource;
		} else {
			msg.title = "乐帮";
			msg.description = "乐帮活动，福利多多，速速参与啦！";
		}
		Bitmap bitmap = MainActivity.logoBitmap;
		msg.thumbData = CommonUtil.bitmapToPngBytes(bitmap, false);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		// The timeline scene is the only difference from shareToFriend.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		MainActivity.wxApi.sendReq(req);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// After recreation, the saved starting url replaces any url given through setUrl.
		if (savedInstanceState != null) {
			url = savedInstanceState.getString("url");
		}
		CommonUtil.logError(url);
		this.rootView = inflater.inflate(R.layout.frag_ext_banner, container,
				false);
		this.backButton = (ImageView) this.rootView
				.findViewById(R.id.extbanner_back);
		this.webView = (WebView) this.rootView
				.findViewById(R.id.extbanner_webview);
		this.shareButton = (ImageView) this.rootView
				.findViewById(R.id.extbanner_share);
		this.menuView = this.rootView.findViewById(R.id.extbanner_menu);
		this.friendButton = this.rootView
				.findViewById(R.id.extbanner_menu_friend);
		this.circleButton = this.rootView
				.findViewById(R.id.extbanner_menu_circle);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// JavaScript must stay on, because ExtBannerWebViewClient runs a javascript: URL after
		// each load to feed JsBridge.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);// 调整图片至适合WebView的大小
		webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		// The name local_obj must match the name used by the script injected in
		// ExtBannerWebViewClient.onPageFinished.
		webView.addJavascriptInterface(new JsBridge(this), "local_obj");
		// Each load skips the cache and fetches from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new ExtBannerWebViewClient(this));
		ExtBannerChromeClient chromeClient = new ExtBannerChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.loadUrl(this.url);
		// currentUrl starts equal to url; BackNavigationListener compares the two to choose
		// between WebView back and leaving.
		this.currentUrl = this.url;
		this.backButton.setOnClickListener(new BackNavigationListener(this));
		this.shareButton.setOnClickListener(new MenuToggleListener(this));
		this.circleButton.setOnClickListener(new ShareCircleListener(this));
		this.friendButton.setOnClickListener(new ShareFriendListener(this));
		return this.rootView;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// currentUrl, title and source are not saved; they are rebuilt when the page reloads.
		outState.putString("url", url);
	}
}
