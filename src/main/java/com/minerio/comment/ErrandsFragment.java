/*
 * Builds the form for publishing an errand order and carries it through to submission.
 * onCreateView binds the views and seeds minFee from CanteenConfig.baseFee. It then restores any
 * extras and coupon choices left in AppSettings by a previous visit, starts the balance request,
 * and attaches one listener per control. The listeners share state through package-private fields:
 * attachFlags and minFee change together, couponId and couponValue come from the coupon screen,
 * and balance arrives through RevenueCallback2. Publishing runs validateInput, then optionally
 * showPriceDialog, then submitErrand, which either posts the order or stores the form state and
 * switches to recharging.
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
import com.minerio.util.AppSettings;
import com.minerio.util.CanteenConfig;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoadingDialog;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import android.support.v4.app.Fragment;

public final class ErrandsFragment extends Fragment {
	private View rootView;

	private ImageView backButton;
	/**
	 * Package-private so the listeners can show or hide it; PublishClickListener3 hides it, and
	 * each rejection path makes it visible again.
	 */
	ImageView publishButton;

	EditText contentInput;
	private EditText locationInput;
	private EditText phoneInput;
	private EditText nameInput;
	EditText feeInput;

	ImageView dormitoryIcon;
	ImageView keepingIcon;
	ImageView heavyIcon;

	private View dormitoryItem;
	private View keepingItem;
	private View heavyItem;
	private View couponItem;

	private TextView couponText;
	private TextView rechargeTips;

	ErrandsMessageFragment listener;

	/**
	 * Set by onDestroy and checked by RevenueCallback2, so that a balance reply arriving late is
	 * ignored.
	 */
	boolean destroyed;
	float balance; // 账户余额

	LoadingDialog progressDialog;

	/**
	 * 标志位，1 - 上楼 2 - 取货 4 - 帮拿
	 */
	int attachFlags;


	/**
	 * Lowest fee that validateInput accepts: baseFee plus 1, 2 and 3 for bits 1, 2 and 4 of
	 * attachFlags. The toggle listeners keep it in step with the flags; e.g. flags 5 give baseFee
	 * + 4.
	 */
	float minFee;

	String couponId; // 为“0”时表示没有优惠

	String couponValue; // “0”表示没有优惠


	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_errands, container, false);

		backButton = (ImageView) rootView.findViewById(R.id.errands_back);
		publishButton = (ImageView) rootView.findViewById(R.id.errands_publish);
		contentInput = (EditText) rootView.findViewById(R.id.errands_input);
		locationInput = (EditText) rootView.findViewById(R.id.errands_location_input);
		phoneInput = (EditText) rootView.findViewById(R.id.errands_phonenum_input);
		nameInput = (EditText) rootView.findViewById(R.id.errands_name_input);
		feeInput = (EditText) rootView.findViewById(R.id.errands_fee_input);
		dormitoryIcon = (ImageView) rootView.findViewById(R.id.errands_attach_dormitory);
		keepingIcon = (ImageView) rootView.findViewById(R.id.errands_attach_keeping);
		heavyIcon = (ImageView) rootView.findViewById(R.id.errands_attach_heavy);
		dormitoryItem = rootView.findViewById(R.id.errands_attach_dormitory_item);
		keepingItem = rootView.findViewById(R.id.errands_attach_keeping_item);
		heavyItem = rootView.findViewById(R.id.errands_attach_heavy_item);
		couponItem = rootView.findViewById(R.id.errands_coupon);
		couponText = (TextView) rootView.findViewById(R.id.errands_coupon_input);
		rechargeTips = (TextView) rootView.findViewById(R.id.recharge_tips);

		// Reset each time the view is built, before the restore steps below can overwrite them.
		destroyed = false;
		balance = 0;
		attachFlags = 0;
		minFee = CanteenConfig.baseFee;

		feeInput.setHint("不少于" + CanteenConfig.baseFee + "元哦");

		locationInput.setText(LoginCache.getLocation());

		couponId = "0";
		couponValue = "0";

		// 从充值或优惠券页面返回时恢复之前的选择
		if (0 != AppSettings.counter) {
			// A zero counter means there is nothing to restore, which matches zero flags anyway:
			// minFee stays at baseFee. Both shared fields are cleared so the saved values are used
			// only once.
			attachFlags = AppSettings.counter;
			AppSettings.counter = 0;
			minFee = AppSettings.rate;
			AppSettings.rate = 0;
		}
		// minFee + "" renders a float, so the field shows e.g. "3.0" rather than "3".
		feeInput.setText(minFee + "");
		// 标志对应图标
		if ((1 & attachFlags) == 1) {
			dormitoryIcon.setImageResource(R.drawable.dormitory_pressed);
		} else {
			dormitoryIcon.setImageResource(R.drawable.dormitory);
		}
		if ((2 & attachFlags) == 2) {
			keepingIcon.setImageResource(R.drawable.keeping_pressed);
		} else {
			keepingIcon.setImageResource(R.drawable.keeping);
		}
		if ((4 & attachFlags) == 4) {
			heavyIcon.setImageResource(R.drawable.heavy_pressed);
		} else {
			heavyIcon.setImageResource(R.drawable.heavy);
		}

		// The coupon restore is separate from the flags restore and depends only on firstValue not
		// being "0". The shared values are then put back to "0".
		if (!"0".equals(AppSettings.firstValue)) {
			couponId = AppSettings.firstValue;
			couponValue = AppSettings.secondValue;
			couponText.setText("可抵" + couponValue + "元");
			AppSettings.firstValue = "0";
			AppSettings.secondValue = "0";
		}

		// The balance is fetched asynchronously; until RevenueCallback2 answers, balance stays at
		// the 0 set above.
		String balanceUrl = String.format("http://discovery.service.example/app/revenue?foxeaid=%s&timestamp=%s",
				LoginCache.getAccountId(), new Date().getTime());
		RewardRequest.get(balanceUrl, new RevenueCallback2(this));

		nameInput.setText(LoginCache.getUserId());
		phoneInput.setText(LoginCache.getCampus());

		// Each listener keeps a reference to this fragment and reads or writes its package-private
		// fields.
		backButton.setOnClickListener(new BackClickListener4(this));
		publishButton.setOnClickListener(new PublishClickListener3(this));
		dormitoryItem.setOnClickListener(new DormitoryToggleListener2(this));
		keepingItem.setOnClickListener(new KeepingToggleListener(this));
		heavyItem.setOnClickListener(new HeavyToggleListener(this));
		couponItem.setOnClickListener(new CouponClickListener2(this));
		rechargeTips.setOnClickListener(new HelpClickListener(this));

		CommonUtil.logError("called");
		return rootView;
	}

	final void setListener(ErrandsMessageFragment messageFragment) {
		this.listener = messageFragment;
	}

	/**
	 * Checks content, location, phone, name and fee in that order, and stops at the first failure
	 * with a toast. Returns true only when every check passes.
	 */
	final boolean validateInput() {
		String content = contentInput.getText().toString();
		String location = locationInput.getText().toString();
		String phone = phoneInput.getText().toString();
		String name = nameInput.getText().toString();
		String fee = feeInput.getText().toString();

		if (null == content || content.length() <= 0) {
			Toast.makeText(getActivity().getApplicationContext(), "别闹，输入不能为空", Toast.LENGTH_SHORT).show();
			publishButton.setVisibility(View.VISIBLE);
			return false;
		} else if (content.length() > 200) {
			Toast.makeText(getActivity().getApplicationContext(), "内容不超过200字", Toast.LENGTH_SHORT).show();
			publishButton.setVisibility(View.VISIBLE);
			return false;
		}

		if (null == location || location.length() <= 0) {
			Toast.makeText(getActivity().getApplicationContext(), "木有地址，我送到哪儿", Toast.LENGTH_SHORT).show();
			publishButton.setVisibility(View.VISIBLE);
			return false;
		}

		// A null from normalizePhone marks the number as invalid; the normalized value itself is
		// not used.
		if (CommonUtil.normalizePhone(phone) == null) {
			Toast.makeText(getActivity().getApplicationContext(), "亲,填正确的手机号", Toast.LENGTH_SHORT).show();
			publishButton.setVisibility(View.VISIBLE);
			return false;
		}

		if (null == name || name.length() <= 0) {
			Toast.makeText(getActivity().getApplicationContext(), "人若无名..", Toast.LENGTH_SHORT).show();
			publishButton.setVisibility(View.VISIBLE);
			return false;
		}

		if (!CommonUtil.isDecimalNumber(fee)) {
			Toast.makeText(getActivity().getApplicationContext(), "填数字，亲", Toast.LENGTH_SHORT).show();
			publishButton.setVisibility(View.VISIBLE);
			return false;
		}

		// parseFloat runs only after isDecimalNumber has accepted the text. A fee under minFee,
		// e.g. "2" with minFee 3.0, is replaced with "3.0" so the user can resubmit.
		if (Float.parseFloat(fee) < minFee) {
			Toast.makeText(getActivity().getApplicationContext(), "亲，单价不得低于" + minFee + "元哦", Toast.LENGTH_SHORT).show();
			publishButton.setVisibility(View.VISIBLE);
			feeInput.setText(minFee + "");
			return false;
		}

		return true;
	}

	/**
	 * Expects validateInput to have passed, so that fee parses; couponValue must also parse, and
	 * it is "0" when there is no coupon.
	 */
	final void submitErrand() {
		String content = contentInput.getText().toString();
		String time = "";
		if ((attachFlags & 2) == 2) {
			time = CommonUtil.getDateAfterDays("yyyy-MM-dd HH:mm:ss", 3); // 标志位 2 时截止时间为3天后
		} else {
			time = CommonUtil.getDateAfterDays("yyyy-MM-dd HH:mm:ss", 1); // 否则截止时间为1天后
		}
		String location = locationInput.getText().toString();
		String phone = phoneInput.getText().toString();
		String name = nameInput.getText().toString();
		String fee = feeInput.getText().toString();

		// 隐藏软键盘
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(contentInput);
		}

		// The net cost is fee minus the coupon; e.g. fee 5.0, coupon "2" and balance 2.5 give 3.0
		// > 2.5, so the recharge screen opens and the stored state is restored on return.
		if (Float.parseFloat(fee) - Float.parseFloat(couponValue) > balance) {
			publishButton.setVisibility(View.VISIBLE);
			// 记录订单标志位
			AppSettings.counter = attachFlags;
			AppSettings.rate = minFee;
			AppSettings.firstValue = couponId;
			AppSettings.secondValue = couponValue;
			RechargeFragment fragment = new RechargeFragment();
			fragment.setBalance(balance, Float.parseFloat(fee));
			CommonUtil.switchFragment(ErrandsFragment.this, fragment,
					getActivity().getSupportFragmentManager(), R.id.main_fragment);
		} else {
			// 保存地址
			LoginCache.saveLocation(location);

			// Free-text fields are URL-encoded, while attachFlags and couponId are inserted as
			// they are. type 1, paytype "online" and subtype "1" are fixed.
			String request = "";
			try {
				request = String.format("http://discovery.service.example/app/v4errands_input?foxeaid=%s&type=%d&content=%s&reward=%s&deadline=%s&location=%s&phone=%s&name=%s&paytype=%s&attach=%d&coupon_id=%s&subtype=%s",
						LoginCache.getAccountId(), 1,
						URLEncoder.encode(content, "UTF-8"),
						URLEncoder.encode(fee, "UTF-8"),
						URLEncoder.encode(time, "UTF-8"),
						URLEncoder.encode(location, "UTF-8"),
						URLEncoder.encode(phone, "UTF-8"),
						URLEncoder.encode(name, "UTF-8"),
						"online",
						attachFlags, couponId, "1");
			} catch (UnsupportedEncodingException uee) {
				// The order is not sent, and the publish button is shown again.
				uee.printStackTrace();
				Toast.makeText(getActivity().getApplicationContext(), "输入有误", Toast.LENGTH_SHORT).show();
				publishButton.setVisibility(View.VISIBLE);
				return;
			}

			// The publish button stays hidden on this path while OrderCallback handles the reply.
			progressDialog = LoadingDialog.show(getActivity());
			LoadingDialog.setMessage("发布中...");
			progressDialog.show();
			RewardRequest.post(request, new OrderCallback(this));
		}
	}

	/**
	 * Offers four surcharge tiers above price, the validated fee. The tier listeners write price +
	 * 1 to price + 4 into feeInput; PriceConfirmListener2 submits only a raised fee, and
	 * PriceCancelListener submits at price.
	 */
	final void showPriceDialog(final float price) {
		// 隐藏软键盘
		if (CommonUtil.isKeyboardActive()) {
			CommonUtil.hideKeyboard(contentInput);
		}

		AlertDialog dg = new AlertDialog.Builder(getActivity()).create();
		// show() runs before setContentView so that the custom layout replaces the dialog's
		// default content.
		dg.show();
		// Touching outside the dialog closes it without submitting; the caller has already made
		// the publish button visible again.
		dg.setCanceledOnTouchOutside(true);
		Window window = dg.getWindow();
		window.setContentView(R.layout.modify_price_dg);

		View oneView = window.findViewById(R.id.modify_price_dg_one);
		View twoView = window.findViewById(R.id.modify_price_dg_two);
		View threeView = window.findViewById(R.id.modify_price_dg_three);
		View fourView = window.findViewById(R.id.modify_price_dg_four);
		View okView = window.findViewById(R.id.modify_price_dg_ok);
		View cancelView = window.findViewById(R.id.modify_price_dg_cancel);

		TextView title = (TextView) window.findViewById(R.id.modify_price_title);
		TextView okText = (TextView) window.findViewById(R.id.modify_price_ok_text);
		TextView cancelText = (TextView) window.findViewById(R.id.modify_price_cancel_text);
		title.setText("目前接单压力稍大，为了让您的单子更好被满足，建议增加感谢费（元）");
		cancelText.setText("不加感谢费发布");
		okText.setText("加感谢费发布");

		TextView oneText = (TextView) window.findViewById(R.id.modify_price_dg_one_text);
		TextView twoText = (TextView) window.findViewById(R.id.modify_price_dg_two_text);
		TextView threeText = (TextView) window.findViewById(R.id.modify_price_dg_three_text);
		TextView fourText = (TextView) window.findViewById(R.id.modify_price_dg_four_text);

		oneView.setOnClickListener(new TierOneClickListener(this, oneText, twoText, threeText, fourText, price));
		twoView.setOnClickListener(new TierTwoClickListener(this, oneText, twoText, threeText, fourText, price));
		threeView.setOnClickListener(new TierThreeClickListener(this, oneText, twoText, threeText, fourText, price));
		fourView.setOnClickListener(new TierFourClickListener(this, oneText, twoText, threeText, fourText, price));
		okView.setOnClickListener(new PriceConfirmListener2(this, price, dg));
		cancelView.setOnClickListener(new PriceCancelListener(this,dg, price));
	}

	@Override
	public final void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
}
