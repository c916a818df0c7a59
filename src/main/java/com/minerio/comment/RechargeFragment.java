/*
 * The amount buttons and tipsView are wired in onCreateView, and a tap on tipsView starts a
 * PrepayTask. buildPrepayXml turns amount into a signed XML body, and parseXml turns an XML reply
 * into a map. genPayReq2 turns the prepay_id in params into a signed PayReq, and startPay2 sends
 * it through MainActivity.wxApi. params must be filled before genPayReq2, and genPayReq2 must run
 * before startPay2, or payReq is still null.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoadingDialog;
import com.minerio.util.LoginCache;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recharge through WeChat Pay: pick an amount, PrepayTask asks unifiedorder for a prepay id, then
 * the pay request goes to WeChat, whose answer WXPayEntryActivity shows.
 */
public final class RechargeFragment extends Fragment implements View.OnClickListener {
	static final String APP_ID = "YOUR_WX_APP_ID";
	static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
	static final String API_KEY = "YOUR_WECHAT_PAY_KEY";
	static final String NOTIFY_URL = "YOUR_WECHAT_PAY_NOTIFY_URL";

	ImageView tenButton, twentyButton, thirtyButton, fiftyButton, hundredButton, threeHundredButton;
	TextView tipsView;
	TextView logBuffer;
	int amount;
	float balance, fee;
	Map params;
	private PayReq payReq;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_recharge, container, false);
		tenButton = (ImageView) rootView.findViewById(R.id.recharge_ten);
		twentyButton = (ImageView) rootView.findViewById(R.id.recharge_twenty);
		thirtyButton = (ImageView) rootView.findViewById(R.id.recharge_thirty);
		fiftyButton = (ImageView) rootView.findViewById(R.id.recharge_fifty);
		hundredButton = (ImageView) rootView.findViewById(R.id.recharge_hundred);
		threeHundredButton = (ImageView) rootView.findViewById(R.id.recharge_three_hundred);
		tipsView = (TextView) rootView.findViewById(R.id.recharge_pay);
		// the pay log of PrepayTask, not shown
		logBuffer = new TextView(getActivity());
		// setBalance must run before the view is created for this line to show; with fee 0 it is
		// skipped.
		if (fee > 0)
			((TextView) rootView.findViewById(R.id.recharge_balance)).setText("余额" + balance + "元，本单需" + fee + "元");
		tenButton.setOnClickListener(new RechargeTenListener(this));
		twentyButton.setOnClickListener(new RechargeTwentyListener(this));
		thirtyButton.setOnClickListener(new RechargeThirtyListener(this));
		fiftyButton.setOnClickListener(new RechargeFiftyListener(this));
		hundredButton.setOnClickListener(new RechargeHundredListener(this));
		threeHundredButton.setOnClickListener(new RechargeAmountListener(this));
		tipsView.setOnClickListener(this);
		return rootView;
	}

	final void setBalance(float balance, float fee) {
		this.balance = balance;
		this.fee = fee;
	}

	@Override
	public final void onClick(View view) {
		new PrepayTask(this, (byte) 0).execute();
	}

	/** Appends each name=value as an XML element and returns the MD5 sign of "a=1&b=2&key=KEY". */
	private static String sign(String[][] pairs, StringBuilder xml) {
		StringBuilder text = new StringBuilder();
		for (String[] pair : pairs) {
			// Pairs are joined in the order given, and both callers list them by ascending name; a
			// different order gives a different MD5.
			text.append(pair[0]).append('=').append(pair[1]).append('&');
			xml.append('<').append(pair[0]).append('>').append(pair[1]).append("</").append(pair[0]).append('>');
		}
		// The text still ends with the '&' of the last pair, so the key follows directly, as in
		// "a=1&b=2&key=KEY"; the digest string is uppercased.
		return CommonUtil.md5(text.append("key=").append(API_KEY).toString()).toUpperCase();
	}

	final byte[] buildPrepayXml() {
		StringBuilder xml = new StringBuilder("<xml>");
		// total_fee is amount times 100, so amount 30 gives "3000". nonce_str is an MD5 of the
		// current nanoTime and out_trade_no is the current time in milliseconds, so each call
		// makes a new order.
		String sign = sign(new String[][] { { "appid", APP_ID }, { "attach", LoginCache.getAccountId() }, { "body", "充值" },
				{ "mch_id", MCH_ID }, { "nonce_str", CommonUtil.md5("" + System.nanoTime()) }, { "notify_url", NOTIFY_URL },
				{ "out_trade_no", "" + System.currentTimeMillis() }, { "spbill_create_ip", "127.0.0.1" },
				{ "total_fee", "" + amount * 100 }, { "trade_type", "APP" } }, xml);
		// The sign element is added after all the signed fields and is not itself signed; the body
		// is sent as UTF-8 bytes.
		return xml.append("<sign>").append(sign).append("</sign></xml>").toString().getBytes(StandardCharsets.UTF_8);
	}

	static Map parseXml(String content) {
		Map map = new HashMap();
		// Matches flat elements, CDATA-wrapped or not, whose value has no '<' or ']'. For example,
		// "<return_code><![CDATA[SUCCESS]]></return_code>" gives return_code → SUCCESS. The outer
		// xml element holds '<' and is skipped.
		Matcher matcher = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?([^<\\]]*)(?:]]>)?</\\1>").matcher(content);
		while (matcher.find()) {
			// A repeated name keeps its last value.
			map.put(matcher.group(1), matcher.group(2));
		}
		return map;
	}

	final void genPayReq2() {
		payReq = new PayReq();
		payReq.appId = APP_ID;
		payReq.partnerId = MCH_ID;
		payReq.prepayId = (String) params.get("prepay_id");
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = CommonUtil.md5("" + System.nanoTime());
		// Seconds, not milliseconds.
		payReq.timeStamp = "" + System.currentTimeMillis() / 1000;
		// Signs the app-side fields under their lower-case names, also in name order; the XML
		// builder passed here is thrown away.
		payReq.sign = sign(new String[][] { { "appid", payReq.appId }, { "noncestr", payReq.nonceStr },
				{ "package", payReq.packageValue }, { "partnerid", payReq.partnerId }, { "prepayid", payReq.prepayId },
				{ "timestamp", payReq.timeStamp } }, new StringBuilder());
	}

	final void startPay2(LoadingDialog dialog) {
		// The loading dialog is closed before WeChat takes over.
		dialog.dismiss();
		MainActivity.wxApi.sendReq(payReq);
	}
}
