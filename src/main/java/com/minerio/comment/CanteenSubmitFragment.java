/*
 * Form for posting a canteen delivery order, where the errand fee is added to the dish price.
 * onCreateView first fills in defaults and the user's saved details, then restores any draft left
 * in the shared AppSettings slots, and starts an asynchronous balance request that fills revenue.
 * The helper listener classes read and write the package-private fields directly. Publishing runs
 * through PublishClickListener to validateInput, then either showPriceDialog or submitOrder.
 * submitOrder either saves a draft and opens the recharge screen, or encodes the form and sends
 * it. setOrder must run before the view is created, because onCreateView reads its values.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public final class CanteenSubmitFragment extends android.support.v4.app.Fragment{
	private View rootView; // 缓存Fragment view
	private ImageView backButton;
	/**
	 * PublishClickListener hides this button while a publish is in progress; every rejected input
	 * and the recharge path make it visible again.
	 */
	ImageView publishButton;
	EditText contentInput;
	private EditText locationInput;
	private EditText phoneInput;
	private EditText nameInput;
	EditText feeInput;
	ImageView dormitoryIcon;
	private View dormitoryItem;
	private View couponItem;
	private TextView couponText;
	private TextView feeDescText;
	TextView errandDescText;
  TextView totalDescText;
	ErrandsMessageFragment selectedItem = null;
	private String presetContent = null;
	/**
	 * Dish price from setOrder, added to the fee for the summary total and for the balance check;
	 * it is 0 until setOrder is called.
	 */
	float dishPrice = 0;
	/**
	 * Lowest fee allowed. It starts from the AppConfig default or a restored draft and moves by
	 * one when the dormitory option is toggled; validateInput rejects any typed fee below it.
	 */
	float errandFee;
	/**
	 * Bit 0 marks the dormitory option; it is flipped with XOR and sent as the attach parameter.
	 */
	int dormitoryFlag;
	/**
	 * "0" means no coupon, the same empty marker the AppSettings slots use.
	 */
	String couponId;
	/**
	 * Kept as text and parsed only in submitOrder, where it is subtracted from the amount needed.
	 */
	String couponAmount;
	/**
	 * Account balance written by RevenueCallback; it stays 0 until that response arrives, so an
	 * earlier submit with any positive total goes to recharge.
	 */
	float revenue;
	com.minerio.util.LoadingDialog loadingDialog;
	/**
	 * Set in onDestroy so a balance response that arrives late is ignored.
	 */
	boolean destroyed;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.frag_canteen_submit, container, false);
		backButton = (ImageView) rootView.findViewById(R.id.canteen_submit_back);
		publishButton = (ImageView) rootView.findViewById(R.id.canteen_submit_publish);
		contentInput = (EditText) rootView.findViewById(R.id.canteen_submit_input);
		locationInput = (EditText) rootView.findViewById(R.id.canteen_submit_location_input);
		feeInput = (EditText) rootView.findViewById(R.id.canteen_submit_fee_input);
		phoneInput = (EditText) rootView.findViewById(R.id.canteen_submit_phonenum_input);
		nameInput = (EditText) rootView.findViewById(R.id.canteen_submit_name_input);
		dormitoryIcon = (ImageView) rootView.findViewById(R.id.canteen_submit_attach_dormitory);
		dormitoryItem = rootView.findViewById(R.id.canteen_submit_attach_dormitory_item);
		couponItem = rootView.findViewById(R.id.canteen_submit_coupon);
		couponText = (TextView) rootView.findViewById(R.id.canteen_submit_coupon_input);
		feeDescText = (TextView) rootView.findViewById(R.id.canteen_submit_feedesc);
		errandDescText = (TextView) rootView.findViewById(R.id.canteen_submit_errandsdesc);
		totalDescText = (TextView) rootView.findViewById(R.id.canteen_submit_totaldesc);

		// Shows 0 unless setOrder ran before the view was created.
		feeDescText.setText("餐费：" + dishPrice + "元");
		com.minerio.util.CommonUtils.log("" + dishPrice);
    
		nameInput.setText(com.minerio.util.UserInfo.getName());
		phoneInput.setText(com.minerio.util.UserInfo.getPhone());
		locationInput.setText(com.minerio.util.UserInfo.getLocation());
		if (presetContent != null)
			contentInput.setText(presetContent);
		// Defaults are set here, and the draft restore below may overwrite them.
		errandFee = com.minerio.util.AppConfig.defaultErrandFee;
		feeInput.setHint("不少于" + com.minerio.util.AppConfig.minErrandFeeHint + "元哦");
		dormitoryFlag = 0;
		couponId = "0";
		couponAmount = "0";
		revenue = 0;

		// Balance request; the millisecond timestamp makes each request URL different, and the
		// reply is handled by RevenueCallback.
		com.minerio.util.HttpUtil.request(String.format("http://discovery.errands.example/app/revenue?foxeaid=%s&timestamp=%s",
				com.minerio.util.UserInfo.getUserId(),
				new Date().getTime()),
				new RevenueCallback(this));

		// Each AppSettings slot passes data across once: "0" (or 0) means empty, and the slot is
		// reset after reading so a draft is restored only once.
		if (! "0".equals(com.minerio.util.AppSettings.label)) {
			contentInput.setText(com.minerio.util.AppSettings.label);
			com.minerio.util.AppSettings.label = "0";
		}

		// The coupon id and amount travel together in firstValue and secondValue, and both are
		// cleared together.
		if (! "0".equals(com.minerio.util.AppSettings.firstValue)) {
			couponId = com.minerio.util.AppSettings.firstValue;
			couponAmount = com.minerio.util.AppSettings.secondValue;
			couponText.setText("可抵" + couponAmount + "元");
			com.minerio.util.AppSettings.firstValue = "0";
			com.minerio.util.AppSettings.secondValue = "0";
		}

		// The fee is restored only when the saved dormitory flag was non-zero; a draft saved with
		// flag 0 keeps the default errandFee.
		if (com.minerio.util.AppSettings.counter != 0) {
			dormitoryFlag = com.minerio.util.AppSettings.counter;
			com.minerio.util.AppSettings.counter = 0;
			errandFee = com.minerio.util.AppSettings.rate;
			com.minerio.util.AppSettings.rate = 0;
		}

		// For example, errandFee 3 and dishPrice 12.5 give "路费：3.0元" and "总计：15.5元".
		feeInput.setText("" + errandFee);
		errandDescText.setText("路费：" + errandFee + "元");
		totalDescText.setText("总计：" + (errandFee + dishPrice) + "元");

		// The icon follows bit 0 of the flag, so a restored dormitory choice shows as pressed.
		if ((dormitoryFlag & 1) == 1) {
			dormitoryIcon.setImageResource(R.drawable.dormitory_pressed);
		} else {
			dormitoryIcon.setImageResource(R.drawable.dormitory);
		}

		dormitoryItem.setOnClickListener(new DormitoryToggleListener(this));
		couponItem.setOnClickListener(new CouponClickListener(this));
		publishButton.setOnClickListener(new PublishClickListener(this));
		// The watcher is added after the setText above, so only later edits trigger it.
		feeInput.addTextChangedListener(new FeeTextWatcher(this));
		backButton.setOnClickListener(new BackIfNotBusyClickListener(this));
		return rootView;
	}

	@Override
	public final void onDestroy() {
		// Set before super.onDestroy so callbacks see the flag as soon as teardown starts.
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Must be called before the view is created; presetContent and dishPrice are read only in
	 * onCreateView and later.
	 */
	final void setOrder(ErrandsMessageFragment item, String content, float price) {
		selectedItem = item;
		presetContent = content;
		dishPrice = price;
	}

	/**
	 * Checks run in a fixed order, and the first failure shows a toast, makes the publish button
	 * visible again and returns false. The 200-character limit applies to the full composed
	 * message, including the fixed text and the fee note, not only to the typed content.
	 */
	final boolean validateInput() {
		String loc = locationInput.getText().toString();
		String phoneNum = phoneInput.getText().toString();
		String name = nameInput.getText().toString();
		String fee = feeInput.getText().toString();
		String content = "请帮带" + contentInput.getText().toString()
				+ "注:报酬包含跑腿费" + fee + "元, 商品费" + dishPrice + "元；谢谢";

		if (contentInput.getText().toString().length() <= 0) {
			Toast.makeText(getActivity()
					.getApplicationContext(), "别闹，输入不能为空", Toast.LENGTH_SHORT)
					.show();
			publishButton.setVisibility(View.VISIBLE);
		} else if (content.length() > 200) {
			Toast.makeText(getActivity()
					.getApplicationContext(), "内容不超过200字", Toast.LENGTH_SHORT)
					.show();
			publishButton.setVisibility(View.VISIBLE);
		} else if (loc == null || loc.length() <= 0) {
			Toast.makeText(getActivity()
					.getApplicationContext(), "木有地址，我送到哪儿", Toast.LENGTH_SHORT)
					.show();
			publishButton.setVisibility(View.VISIBLE);
		} else if (com.minerio.util.CommonUtils.parsePhoneNumber(phoneNum) == null) {
			Toast.makeText(getActivity()
					.getApplicationContext(), "亲,填正确的手机号", Toast.LENGTH_SHORT)
					.show();
			publishButton.setVisibility(View.VISIBLE);
		} else if (name == null || name.length() <= 0) {
			Toast.makeText(getActivity()
					.getApplicationContext(), "人若无名..", Toast.LENGTH_SHORT)
					.show();
			publishButton.setVisibility(View.VISIBLE);
		} else {
			if (! com.minerio.util.CommonUtils.isNumber(fee)) {
				Toast.makeText(getActivity()
						.getApplicationContext(), "填数字，亲", Toast.LENGTH_SHORT)
						.show();
				publishButton.setVisibility(View.VISIBLE);
		  } else if (Float.parseFloat(fee) < errandFee) {
				Toast.makeText(getActivity()
						.getApplicationContext(), "亲，单价不得低于" + errandFee + "元哦", Toast.LENGTH_SHORT)
						.show();
				publishButton.setVisibility(View.VISIBLE);
				feeInput.setText("" + errandFee);
				errandDescText.setText("路费：" + errandFee + "元");
				totalDescText.setText("总计：" + (errandFee + dishPrice) + "元");
			} else {
				// The only path that returns true: every field is present, the phone number
				// parses, and the fee is a number no lower than errandFee.
				return true;
			}
		}
		return false;
	}

	/**
	 * Expects validateInput to have passed, because the fee text is parsed without a guard.
	 */
	final void submitOrder() {
		// The current time is sent as the deadline parameter.
		String curDate = com.minerio.util.CommonUtils.getTimeString("yyyy-MM-dd HH:mm:ss", 1);
		String loc = locationInput.getText().toString();
		String phoneNum = phoneInput.getText().toString();
		String name = nameInput.getText().toString();
		String fee = feeInput.getText().toString();
		String content = "请帮带" + contentInput.getText().toString()
				+ "注:报酬包含跑腿费" + fee + "元, 商品费" + dishPrice + "元；谢谢";

		// 禁掉输入法
		if (com.minerio.util.CommonUtils.isSoftInputActive()) {
			com.minerio.util.CommonUtils.hideSoftInput(contentInput);
		}

		// Example: fee 4 plus dish 12 gives 16; with a coupon of 5 and a balance of 10, 11 > 10,
		// so the recharge screen opens.
		float neededRevenue = Float.parseFloat(fee) + dishPrice;
		// 扣除优惠券后仍超出余额，先保存草稿再跳转
		if (neededRevenue - Float.parseFloat(couponAmount) > revenue) {
			publishButton.setVisibility(View.VISIBLE);
			// The draft is saved because onCreateView resets the form to defaults; these slots let
			// it restore the user's choices on return.
			com.minerio.util.AppSettings.counter = dormitoryFlag;
			com.minerio.util.AppSettings.rate = errandFee;
			com.minerio.util.AppSettings.firstValue = couponId;
			com.minerio.util.AppSettings.secondValue = couponAmount;
			com.minerio.util.AppSettings.label = contentInput.getText().toString();
			RechargeFragment rechargeFragment = new RechargeFragment();
			// The recharge screen receives both the current balance and the full amount needed
			// before the coupon.
			rechargeFragment.setBalance(revenue, neededRevenue);
			com.minerio.util.CommonUtils.switchFragment(this, rechargeFragment,
					getActivity().getSupportFragmentManager(), R.id.main_fragment);
		} else {
			// The location is remembered only when the order is actually sent.
			com.minerio.util.UserInfo.saveLocation(loc);
			try {
				content = URLEncoder.encode(content, "UTF-8");
				curDate = URLEncoder.encode(curDate, "UTF-8");
				loc = URLEncoder.encode(loc, "UTF-8");
				phoneNum = URLEncoder.encode(phoneNum, "UTF-8");
				name = URLEncoder.encode(name, "UTF-8");
				// The reward sent is the whole total, errand fee plus dish price, not the fee
				// field alone.
				fee = URLEncoder.encode("" + neededRevenue, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				// An encoding failure stops the submit and lets the user try again.
				e1.printStackTrace();
				Toast.makeText(getActivity()
						.getApplicationContext(), "输入有误", Toast.LENGTH_SHORT)
						.show();
				publishButton.setVisibility(View.VISIBLE);
				return;
			}
			loadingDialog = com.minerio.util.LoadingDialog.createDialog(getActivity());
			loadingDialog.setLoadingText("发布中...");
			loadingDialog.show();
			// attach carries dormitoryFlag and coupon_id carries couponId, which is "0" when no
			// coupon is set; OrderSubmitCallback handles the reply.
			com.minerio.util.HttpUtil.submit(String
					.format("http://discovery.errands.example/app/v4errands_input?foxeaid=%s&type=%d&content=%s&reward=%s&deadline=%s&location=%s&phone=%s&name=%s&paytype=%s&attach=%d&coupon_id=%s&subtype=%s",
							com.minerio.util.UserInfo.getUserId(), 5, content, fee, curDate,
							loc, phoneNum, name, "online", dormitoryFlag, couponId, "3"),
					new OrderSubmitCallback(this));
		}
	}

	/**
	 * minPrice is the fee at the moment of publishing. The four options set the fee to minPrice
	 * plus 1 to 4, the confirm button needs a fee above minPrice, and the keep button submits at
	 * minPrice.
	 */
	final void showPriceDialog(final float minPrice) {
		if (com.minerio.util.CommonUtils.isSoftInputActive())
			com.minerio.util.CommonUtils.hideSoftInput(contentInput);

		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		// show() comes before setContentView, because an AlertDialog builds its own content when
		// shown, which would replace a layout set earlier.
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.modify_price_dg);

		final View modifyPrice1 = window.findViewById(R.id.modify_price_dg_one);
		final View modifyPrice2 = window.findViewById(R.id.modify_price_dg_two);
		final View modifyPrice3 = window.findViewById(R.id.modify_price_dg_three);
		final View modifyPrice4 = window.findViewById(R.id.modify_price_dg_four);
		final View modifyNotUse = window.findViewById(R.id.modify_price_dg_ok);
		final View modifyUse = window.findViewById(R.id.modify_price_dg_cancel);
		
		((TextView) window.findViewById(R.id.modify_price_title))
			.setText("目前接单压力稍大，为了让您的单子更好被满足，建议增加感谢费（元）");
		((TextView) window.findViewById(R.id.modify_price_cancel_text)).setText("不加感谢费发布");
		((TextView) window.findViewById(R.id.modify_price_ok_text)).setText("加感谢费发布");

		final TextView modifyPriceText1 = (TextView) window.findViewById(R.id.modify_price_dg_one_text);
		final TextView modifyPriceText2 = (TextView) window.findViewById(R.id.modify_price_dg_two_text);
		final TextView modifyPriceText3 = (TextView) window.findViewById(R.id.modify_price_dg_three_text);
		final TextView modifyPriceText4 = (TextView) window.findViewById(R.id.modify_price_dg_four_text);
		
		// All four option listeners share the same four label views, so choosing one highlights it
		// and greys out the rest.
		modifyPrice1.setOnClickListener(new PriceOption1Listener(this, 
						modifyPriceText1, modifyPriceText2, modifyPriceText3, modifyPriceText4, minPrice));

		modifyPrice2.setOnClickListener(new PriceOption2Listener(this, 
						modifyPriceText1, modifyPriceText2, modifyPriceText3, modifyPriceText4, minPrice));

		modifyPrice3.setOnClickListener(new PriceOption3Listener(this, 
						modifyPriceText1, modifyPriceText2, modifyPriceText3, modifyPriceText4, minPrice));

		modifyPrice4.setOnClickListener(new PriceOption4Listener(this, 
						modifyPriceText1, modifyPriceText2, modifyPriceText3, modifyPriceText4, minPrice));
		
		// The view in modifyNotUse (dialog "ok") asks for a raised fee; modifyUse (dialog
		// "cancel") publishes at minPrice.
		modifyNotUse.setOnClickListener(new PriceConfirmListener(this, minPrice, dialog));
		modifyUse.setOnClickListener(new PriceKeepListener(this, dialog, minPrice));
	}
}
