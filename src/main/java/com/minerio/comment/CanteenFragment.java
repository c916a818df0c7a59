/*
 * Builds the canteen ordering screen, which has two panes: a menu pane and a quick-publish form.
 * In the menu pane, a left table of canteens and their flavours drives a paged item list on the
 * right and a cart. Picking a flavour calls loadMenu, and scrolling to the bottom of the list
 * fetches the next page. updateTotals and showOrderConfirm read the cart to show totals and to
 * hand a text summary to CanteenSubmitFragment. The form goes through validateInput, which may
 * offer a fee-raise dialog, then publishErrand, which posts the errand or opens recharge. Static
 * AppSettings fields carry the form's state across those fragment switches: they are written
 * before leaving and read back and reset in onCreateView.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.model.Note;
import com.minerio.util.AppSettings;
import com.minerio.util.CanteenConfig;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoadingDialog;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the menu list's scroll listener, so onScroll and onScrollStateChanged drive
 * the paging of the item list.
 */
public final class CanteenFragment extends Fragment implements AbsListView.OnScrollListener {
	private ImageView backButton;
	ImageView publishButton;
	private View firstItem;
	private View secondItem;
	
	ImageView firstLine;
	ImageView secondLine;
	
	TextView firstLabel;
	TextView secondLabel;
	
	private View rootView;
	
	View menuView;
	View quickPublishView;
	View inBuildingView;
	
	EditText contentInput;
	private EditText locationInput;
	private EditText phoneInput;
	private EditText nameInput;
	EditText feeInput;
	
	private View dormitoryItem;
	ImageView dormitoryImage;
	/**
	 * Bit flags sent as the attach parameter; bit 1 selects the pressed dormitory image.
	 */
	int attachFlags;
	
	private View couponItem;
	private TextView couponText;
	/**
	 * Both stay "0" when no coupon is chosen; publishErrand subtracts couponValue from the fee
	 * before comparing it with serviceFee.
	 */
	String couponId;
	String couponValue;
	
	private TableLayout menuLeftTable;
	private ListView menuRightList;
	
	private TextView numDesc;
	private TextView feeDesc;
	private TextView packageDesc;
	
	int modeIndex; //选择哪一项
	
	/**
	 * The canteen index and flavour index of the selected flavour joined by an underscore, e.g.
	 * "2_0"; updateTotals uses it as the prefix of cart keys.
	 */
	String selectedKey;
	View selectedFlavourView; //选择的口味
	View lastSelectedView;
	
	/**
	 * Keys are canteenIndex_flavourIndex_itemPosition. Values are an item's level, text and color
	 * fields joined by underscores, which are read back as quantity, name and unit price.
	 */
	HashMap cart; //购物车
	/**
	 * Flavour id of the menu now shown, kept so that paging requests more of the same menu.
	 */
	private String menuId;
	private float foodTotal;
	private float packageTotal;
	
	/**
	 * Last page requested, 10 items per page; loadMenu resets it to 1 and each scroll load adds
	 * one.
	 */
	int pageNo;
	/**
	 * One past the last visible list position, refreshed on every scroll callback.
	 */
	private int lastVisibleEnd;
	
	/**
	 * menuLoaded is cleared by loadMenu while a fresh menu is pending. canLoadMore is cleared when
	 * a next-page request goes out.
	 */
	boolean menuLoaded;
	boolean canLoadMore;
	
	ArrayList menuItems;
	com.minerio.adapter.CanteenTableAdapter menuAdapter;
	
	View headerView;
	TableLayout flavourTable; //口味表格
	View selectedItemRow; //选择的菜名
	View bottomView;
	View footerView;

	/**
	 * Handed to CanteenSubmitFragment with the order; it is null until setOrderCallback is called.
	 */
	ErrandsMessageFragment orderCallback = null;
	
	/**
	 * Starts at 0 until the balance query answers. It is compared with fee minus coupon in
	 * publishErrand and passed as the first argument of RechargeFragment.setBalance.
	 */
	float serviceFee;
	/**
	 * Lowest fee that validateInput accepts: CanteenConfig.defaultFee, or a value restored from
	 * AppSettings.rate.
	 */
	float unitPrice;
	
	View selectedIndicator;
	
	TableLayout tempTable;
	
	LoadingDialog loadingDialog;

	public CanteenFragment() {
	}
	
	//每行口味
	private void addFlavourRow(TableLayout flavours, JSONObject flavourObj, boolean shouldSelect, final int besides, final int index) {
		// Inflates one flavour row tagged with its canteen index (besides) and flavour index. When
		// shouldSelect is set, the row becomes the selected flavour with a white background, and
		// loadMenu starts for its id.
		LayoutInflater _flater = LayoutInflater.from(getActivity());
		
		View _row = _flater.inflate(R.layout.canteen_table_row_2, null);
		
		TextView _flavourText = (TextView)_row.findViewById(R.id.canteen_table_row_2_name);
		
		try {
			_flavourText.setText(flavourObj.getString("name"));
			
			final String _flavourId = flavourObj.getString("id");
			
			if (shouldSelect) { //默认选择第一个
				selectedKey = besides + "_" + index;
				
				selectedFlavourView = _row;
				
				selectedFlavourView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				
				loadMenu(_flavourId); //加载菜单
			}
			
			_row.setOnClickListener(new SelectItemListener(this, _row, besides, index, _flavourId));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// This runs after the try block, so a row whose JSON lacks name or id is still added. Such
		// a row has no click listener and loads no menu.
		flavours.addView(_row);
	}

	
	//每行菜名
	private void addMenuRow(final JSONObject canteenObj, boolean expand, final int canteenIndex) {
		
		// Adds one canteen row with its own nested flavour table. Only the expanded row shows its
		// table and indicator and is stored as the current selection, and only its first flavour
		// is pre-selected. A canteen with an empty flavour_array therefore loads no menu.
		LayoutInflater _flater = LayoutInflater.from(getActivity());
		
		View _row = _flater.inflate(R.layout.canteen_table_row_1, null);
		
		View _item = _row.findViewById(R.id.canteen_table_row_1_item);
		View _indicator = _row.findViewById(R.id.canteen_table_row_1_item_indicator);
		TextView _itemText = (TextView)_row.findViewById(R.id.canteen_table_row_1_item_text);
		
		TableLayout _table = (TableLayout)_row.findViewById(R.id.canteen_table_row_1_flavours);
		
		if (expand) { //展开
			_table.setVisibility(View.VISIBLE);
			_indicator.setVisibility(View.VISIBLE);
			selectedItemRow = _item;
			selectedIndicator = _indicator;
			flavourTable = _table;
		}
		
		try {
			_itemText.setText(canteenObj.getString("name"));
			
			JSONArray flavourArray = canteenObj.getJSONArray("flavour_array");

			for (int i = 0; i < flavourArray.length(); ++i) {
				JSONObject flavourObj = flavourArray.getJSONObject(i);

				if (i == 0 && expand)
					addFlavourRow(_table, flavourObj, true, canteenIndex, i);
					
				else
					addFlavourRow(_table, flavourObj, false, canteenIndex, i);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The toggle listener gets this row's own table, indicator and item view.
		_item.setOnClickListener(new ToggleTableListener(this, _table, _indicator, _item));
		
		menuLeftTable.addView(_row);
	}
	
	
	/**
	 * Starts a fresh list for a flavour id: it clears menuLoaded so scroll paging waits, stores
	 * the id and asks for page 1 with GoodsReloadCallback as receiver.
	 */
	final void loadMenu(String id) {
		menuLoaded = false;
		
		menuId = id;
		
		pageNo = 1;
		
		final String _url = String.format("https://discovery.campus-errands.example/errands/canteen_menu?id=%s&pageno=%d&numperpage=%d", id, pageNo, 10);
		
		RewardRequest.get(_url, new GoodsReloadCallback(this));
	}
	
	final void setOrderCallback(ErrandsMessageFragment callback) {
		orderCallback = callback;
	}
	
	
	//更新价格
	public final void updateTotals(int lastClick) {
		// Stores the item at position lastClick under the selected flavour, replacing any earlier
		// entry for that item, then recomputes every total from the whole cart.
		String _key = selectedKey + "_" + lastClick;
		cart.put(_key, ((Note) menuItems.get(lastClick)).level + "_" +
				((Note) menuItems.get(lastClick)).text + "_" + ((Note) menuItems.get(lastClick)).color);
	
		
		//遍历，汇总
		int _number = 0;
		foodTotal = 0f;
		packageTotal = 0f;
		
		// Each entry with a non-zero quantity adds to the count, to packageTotal (quantity times
		// the canteen's package_fee) and to foodTotal (quantity times the third value). For
		// example, "2_rice_12.5" in a canteen with package_fee "1" adds 2 portions, 25.0 for food
		// and 2.0 for packing.
		Iterator iterator = cart.entrySet().iterator();
		
		// The try wraps the whole loop, so a bad number or a missing canteen field ends the
		// summing at that entry and keeps the partial totals.
		try {
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				String[] keys = entry.getKey().toString().split("_");
				JSONObject canteenObj = CanteenConfig.canteens.getJSONObject(Integer.parseInt(keys[0]));
				
				String[] values = entry.getValue().toString().split("_");
				
				int number = Integer.parseInt(values[0]);
				
				if (number != 0) {
					_number += number;
					packageTotal += Float.parseFloat(canteenObj.getString("package_fee")) * number;
					foodTotal += Float.parseFloat(values[2]) * number;
				}
			}
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		numDesc.setText("份数：" + _number);
		feeDesc.setText("餐费：" + foodTotal + "元");
		packageDesc.setText("打包：" + packageTotal + "元");
	}
	
	
	/**
	 * Writes one line per cart entry with a positive quantity, naming the canteen and flavour from
	 * the key and the item from the value. Entries set to 0 stay in the cart but are skipped.
	 */
	final void showOrderConfirm() {
		
		Iterator iterator = cart.entrySet().iterator();
		
		StringBuffer _items = new StringBuffer();
		
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			
			String[] keys = entry.getKey().toString().split("_");
			String[] values = entry.getValue().toString().split("_");
			
			int besides = Integer.parseInt(keys[0]);
			int index = Integer.parseInt(keys[1]);
			
			
			// A failed JSON lookup drops only this entry's line.
			try {
				String _besides = CanteenConfig.canteens.getJSONObject(besides).getString("name");
				
				String _flavour = CanteenConfig.canteens.getJSONObject(besides).getJSONArray("flavour_array").getJSONObject(index).getString("name");
				
				String _item = values[1];
				int _number = Integer.parseInt(values[0]);
				
				if (_number > 0)
					_items.append(_besides + "里" + _flavour + "的" + _item + "(" + _number + "份)；\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// An empty summary means no item has a positive quantity, so no order page opens.
		if (_items.toString().length() <= 0) {
			Toast.makeText(getActivity(), "亲，您还未选择呢", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//提交订单
		CanteenSubmitFragment _csFrag = new CanteenSubmitFragment();
		
		// The total passed on is foodTotal plus packageTotal as last computed by updateTotals.
		_csFrag.setOrder(orderCallback, _items.toString(), foodTotal + packageTotal);
		
		CommonUtil.switchFragment(this, _csFrag, getActivity().getSupportFragmentManager(), R.id.main_fragment);
		
	}
	
	
	//校验快速发布的输入
	final void validateInput() {
		// Checks the fields in order and stops at the first failure, which shows a toast and makes
		// the publish button visible again. A fee below unitPrice also resets the fee field to
		// unitPrice.
		String content = contentInput.getText().toString();
		String location = locationInput.getText().toString();

		String phone = phoneInput.getText().toString();
		String name = nameInput.getText().toString();

		String fee = feeInput.getText().toString();
		
		boolean isPass = true;
		
		if (content == null || content.length() <= 0) {
			Toast.makeText(getActivity().getApplicationContext(), "别闹，输入不能为空", Toast.LENGTH_SHORT).show();

			isPass = false;
			
			publishButton.setVisibility(View.VISIBLE);

		} else if (content.length() > 200) {
			Toast.makeText(getActivity().getApplicationContext(), "内容不超过200字", Toast.LENGTH_SHORT).show();
			
			isPass = false;
			
			publishButton.setVisibility(View.VISIBLE);

		} else if (location == null || location.length() <= 0) {
			Toast.makeText(getActivity().getApplicationContext(), "木有地址，我送到哪儿", Toast.LENGTH_SHORT).show();
			
			isPass = false;
			
			publishButton.setVisibility(View.VISIBLE);

		} else if (CommonUtil.normalizePhone(phone) == null) {
			Toast.makeText(getActivity().getApplicationContext(), "亲,填正确的手机号", Toast.LENGTH_SHORT).show();
			
			isPass = false;
			
			publishButton.setVisibility(View.VISIBLE);

		} else if (name == null || name.length() <= 0) {
			Toast.makeText(getActivity().getApplicationContext(), "人若无名..", Toast.LENGTH_SHORT).show();
			
			isPass = false;
			
			publishButton.setVisibility(View.VISIBLE);

		} else if (!CommonUtil.isDecimalNumber(fee)) {
			Toast.makeText(getActivity().getApplicationContext(), "填数字，亲", Toast.LENGTH_SHORT).show();
			
			isPass = false;
			
			publishButton.setVisibility(View.VISIBLE);

		} else if (Float.parseFloat(fee) < unitPrice) {
			Toast.makeText(getActivity().getApplicationContext(), "亲，单价不得低于" +
					unitPrice + "元哦", Toast.LENGTH_SHORT).show();
			
			isPass = false;
			
			publishButton.setVisibility(View.VISIBLE);
			
			feeInput.setText(unitPrice + "");
		}
		
		
		if (isPass) {
			// The field is read again here; on this path it still holds the text that was just
			// checked.
			String _fee = feeInput.getText().toString();
			//是否单价 < 某个阈值
			if (Float.parseFloat(_fee) < CanteenConfig.priceThreshold) { //弹窗
				// Below CanteenConfig.priceThreshold the user gets the dialog instead of an
				// immediate publish. For example, fee 3 with threshold 5 opens the dialog, while
				// fee 6 goes straight to publishErrand.
				publishButton.setVisibility(View.VISIBLE);
				
				//建议增加小费的额度
				final float firstValue = Float.parseFloat(_fee);
				final EditText keyboardInput = contentInput;

				if (CommonUtil.isKeyboardActive())
					CommonUtil.hideKeyboard(keyboardInput);
				
				AlertDialog.Builder _builder = new AlertDialog.Builder(getActivity());
				
				final AlertDialog dlg = _builder.create();

				
				// The dialog is shown first, and its window content is then set to
				// modify_price_dg, whose views are looked up from that window.
				dlg.show();
				dlg.setCanceledOnTouchOutside(true);
				
				Window _window = dlg.getWindow();
				
				_window.setContentView(R.layout.modify_price_dg);
				
				//金钱配置
				View _one = _window.findViewById(R.id.modify_price_dg_one);
				View _two = _window.findViewById(R.id.modify_price_dg_two);
				View _three = _window.findViewById(R.id.modify_price_dg_three);
				View _four = _window.findViewById(R.id.modify_price_dg_four);
				
				View _ok = _window.findViewById(R.id.modify_price_dg_ok);
				View _cancel = _window.findViewById(R.id.modify_price_dg_cancel);
				
				TextView _barText = (TextView)_window.findViewById(R.id.modify_price_title);
				TextView _okText = (TextView)_window.findViewById(R.id.modify_price_ok_text);
				TextView _cancelText = (TextView)_window.findViewById(R.id.modify_price_cancel_text);
				
				_barText.setText("目前接单压力稍大，为了让您的单子更好被满足，建议增加感谢费（元）");
				_cancelText.setText("不加感谢费发布");
				_okText.setText("加感谢费发布");
				
				final TextView _oneText = (TextView)_window.findViewById(R.id.modify_price_dg_one_text);
				final TextView _twoText = (TextView)_window.findViewById(R.id.modify_price_dg_two_text);
				final TextView _threeText = (TextView)_window.findViewById(R.id.modify_price_dg_three_text);
				final TextView _fourText = (TextView)_window.findViewById(R.id.modify_price_dg_four_text);
				
				// Each preset listener receives all four option texts and the fee entered before
				// the dialog opened. The confirm and cancel listeners below each get the dialog
				// and that same fee.
				_one.setOnClickListener(new PresetAmountOneListener(this, _oneText, _twoText, _threeText, _fourText, firstValue));
				
				_two.setOnClickListener(new PresetAmountTwoListener(this, _oneText, _twoText, _threeText, _fourText, firstValue));
				
				_three.setOnClickListener(new PresetAmountThreeListener(this, _oneText, _twoText, _threeText, _fourText, firstValue));
				
				_four.setOnClickListener(new PresetAmountFourListener(this, _oneText, _twoText, _threeText, _fourText, firstValue));
				
				_ok.setOnClickListener(new ConfirmAmountListener(this, firstValue, dlg));
				
				_cancel.setOnClickListener(new AmountConfirmListener(this, dlg, firstValue));
			}
			
			else
				publishErrand();
		}
	}
	
	
	//发布外卖
	final void publishErrand() {
		//公共外卖
		int TYPE = 5;
		// Depending on whether fee minus coupon exceeds serviceFee, this either opens recharge or
		// posts the quick-publish errand.
		String content = contentInput.getText().toString();
		//默认一天后
		String deadline = CommonUtil.getDateAfterDays("yyyy-MM-dd HH:mm:ss", 1);
		String location = locationInput.getText().toString();

		String phone = phoneInput.getText().toString();
		String name = nameInput.getText().toString();

		String fee = feeInput.getText().toString();
		
		//关闭键盘
		final EditText keyboardInput = contentInput;
		if (CommonUtil.isKeyboardActive())
			CommonUtil.hideKeyboard(keyboardInput);
		
		//余额不足
		if (Float.parseFloat(fee) - Float.parseFloat(couponValue) > serviceFee) {
			publishButton.setVisibility(View.VISIBLE);
			//在此处充值
			//缓存外卖数据，等待回调
			AppSettings.counter = attachFlags;
			AppSettings.rate = unitPrice;
			
			AppSettings.firstValue = couponId;
			AppSettings.secondValue = couponValue;
			
			//公共外卖
			AppSettings.label = contentInput.getText().toString();
			if (AppSettings.label == null || AppSettings.label.length() <= 0)
				AppSettings.label = "1";
			
			RechargeFragment rechargeFragment = new RechargeFragment();
			rechargeFragment.setBalance(serviceFee, Float.parseFloat(fee));
			
			CommonUtil.switchFragment(this, rechargeFragment, getActivity().getSupportFragmentManager(), R.id.main_fragment);
			
			return;
			
		} else { //点击发布
			//缓存地址
			LoginCache.saveLocation(location);
			
			String _content;
			String _deadline;
			String _location;
			String _phone;
			String _name;
			String _fee;

			try {
				// Every field is URL-encoded before it goes into the query string. A failure shows
				// a toast, re-shows the publish button and sends nothing.
				_content = URLEncoder.encode(content, "UTF-8");
				_deadline = URLEncoder.encode(deadline, "UTF-8");
				
				_location = URLEncoder.encode(location, "UTF-8");
				
				_phone = URLEncoder.encode(phone, "UTF-8");
				
				_name = URLEncoder.encode(name, "UTF-8");
				
				_fee = URLEncoder.encode(fee, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Toast.makeText(getActivity().getApplicationContext(), "输入有误", Toast.LENGTH_SHORT).show();
				
				publishButton.setVisibility(View.VISIBLE);
				return;
			}
			
			//加载遮罩
			loadingDialog = LoadingDialog.show(getActivity());
			loadingDialog.setMessage("发布中...");
			loadingDialog.show();
			
			// Sends the account id, the fee as reward, a deadline one day ahead, the attach flags
			// and the coupon id; paytype and subtype are fixed values.
			String _url = String.format("https://discovery.campus-errands.example/errands/v4errands_input?foxeaid=%s&type=%d&content=%s&reward=%s&deadline=%s&location=%s&phone=%s&name=%s&paytype=%s&attach=%d&coupon_id=%s&subtype=%s", LoginCache.getAccountId(), TYPE, _content, _fee, _deadline, _location, _phone, _name, "online", attachFlags, couponId, "2");
			RewardRequest.post(_url, new OrderSubmitCallback2(this));
		}
	}
	
	
	/**
	 * Inflates the layout and wires the tab, back and publish listeners. It then builds the menu
	 * pane and the form, starts the balance query, and finally restores any form state stashed in
	 * AppSettings.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frag_canteenv2, container, false);
		
		backButton = (ImageView)rootView.findViewById(R.id.canteenv2_back);
		

		firstItem = rootView.findViewById(R.id.canteenv2_first_item);
		secondItem = rootView.findViewById(R.id.canteenv2_second_item);
		
		firstLine = (ImageView)rootView.findViewById(R.id.canteenv2_one_line);
		secondLine = (ImageView)rootView.findViewById(R.id.canteenv2_second_line);
		
		firstLabel = (TextView)rootView.findViewById(R.id.canteenv2_first);
		secondLabel = (TextView)rootView.findViewById(R.id.canteenv2_second);
		
		menuView = rootView.findViewById(R.id.canteen_menu);
		quickPublishView = rootView.findViewById(R.id.canteen_quickpublish);
		inBuildingView = rootView.findViewById(R.id.canteen_inbuilding);
		
		publishButton = (ImageView)rootView.findViewById(R.id.canteenv2_publish);
		
		modeIndex = 0;
		
		backButton.setOnClickListener(new CanteenBackListener(this));

		firstItem.setOnClickListener(new ShowFirstTabListener(this));
		
		secondItem.setOnClickListener(new ShowSecondTabListener(this));
		
		publishButton.setOnClickListener(new NextStepClickListener(this));
		
		
		//是否直接发公共(点餐)模块
		if (CanteenConfig.getValid()) {
			// When CanteenConfig.getValid is true, the menu pane shows first under the first tab;
			// otherwise the quick form shows first and the two tab labels swap.
			menuView.setVisibility(View.VISIBLE);
			
			firstLabel.setText(getActivity().getString(R.string.menupublish));
			secondLabel.setText(getActivity().getString(R.string.quickpublish));
			
			publishButton.setImageResource(R.drawable.nextimg);
			
		} else { //快速
			quickPublishView.setVisibility(View.VISIBLE);
			
			firstLabel.setText(getActivity().getString(R.string.quickpublish));
			secondLabel.setText(getActivity().getString(R.string.menupublish));
		}

		
		//公共外卖
		menuLeftTable = (TableLayout)menuView.findViewById(R.id.canteen_menu_lefttable);
		menuRightList = (ListView)menuView.findViewById(R.id.canteen_menu_righttable);
		
		numDesc = (TextView)menuView.findViewById(R.id.canteen_menu_numdesc);
		feeDesc = (TextView)menuView.findViewById(R.id.canteen_menu_feedesc);
		packageDesc = (TextView)menuView.findViewById(R.id.canteen_menu_package);
		
		//加载clist
		menuItems = new ArrayList();
		
		menuAdapter = new com.minerio.adapter.CanteenTableAdapter(getActivity(), menuItems, this, numDesc);
		menuRightList.setAdapter(menuAdapter);
		
		menuRightList.setOnScrollListener(this);
		
		//购物车
		cart = new HashMap();
		
		headerView = null;
		selectedFlavourView = null;
		
		// loadMenu clears menuLoaded again when the loop below pre-selects the first canteen's
		// first flavour.
		menuLoaded = false;
		canLoadMore = true;
 		// Only canteen 0 is expanded, so its first flavour is the initial selection.
 		for (int i = 0; i < CanteenConfig.canteens.length(); ++i) {
			try {
				if (i == 0) 
					addMenuRow(CanteenConfig.canteens.getJSONObject(i), true, i);
				
				else
					addMenuRow(CanteenConfig.canteens.getJSONObject(i), false, i);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		
		//快速外卖
		contentInput = (EditText)quickPublishView.findViewById(R.id.canteen_quickpublish_input);
		locationInput = (EditText)quickPublishView.findViewById(R.id.canteen_quickpublish_location_input);
		feeInput = (EditText)quickPublishView.findViewById(R.id.canteen_quickpublish_fee_input);
		
		
		phoneInput = (EditText)quickPublishView.findViewById(R.id.canteen_quickpublish_phonenum_input);
		nameInput = (EditText)quickPublishView.findViewById(R.id.canteen_quickpublish_name_input);
		
		
		dormitoryImage = (ImageView)quickPublishView.findViewById(R.id.canteen_quickpublish_attach_dormitory);
		dormitoryItem = quickPublishView.findViewById(R.id.canteen_quickpublish_attach_dormitory_item);
		
		couponItem = quickPublishView.findViewById(R.id.canteen_quickpublish_coupon);
		couponText = (TextView)quickPublishView.findViewById(R.id.canteen_quickpublish_coupon_input);
		

		nameInput.setText(LoginCache.getUserId());
		phoneInput.setText(LoginCache.getCampus());
		locationInput.setText(LoginCache.getLocation());
		
		unitPrice = CanteenConfig.defaultFee;
		
		// The hint shows CanteenConfig.minimumFee, while validateInput compares the fee against
		// unitPrice.
		feeInput.setHint("不少于" + CanteenConfig.minimumFee + "元哦");
		
		
		attachFlags = 0;
		couponId = "0";
		couponValue = "0";

		//余额
		serviceFee = 0f;
		
		// The current time in milliseconds is sent as the timestamp of the balance query, whose
		// answer goes to OrderSumCallback.
		long _now = new Date().getTime();
		
		String _url = String.format("https://discovery.campus-errands.example/errands/revenue?foxeaid=%s&timestamp=%s", LoginCache.getAccountId(), _now);
		
		//查询余额
		RewardRequest.get(_url, new OrderSumCallback(this));

		//公共外卖是否有内容
		if (!"0".equals(AppSettings.label)) {
			if (!"1".equals(AppSettings.label))
				contentInput.setText(AppSettings.label);
			
			AppSettings.label = "0";
			
			if (CanteenConfig.getValid()) {
				modeIndex = 1;
				
				firstLine.setImageResource(R.drawable.guide_line_empty);
				secondLine.setImageResource(R.drawable.guide_line);
				
				firstLabel.setTextColor(getActivity().getResources().getColor(R.color.maintextcolor));
				secondLabel.setTextColor(getActivity().getResources().getColor(R.color.mainblue));

				menuView.setVisibility(View.GONE);
				quickPublishView.setVisibility(View.VISIBLE);
				
				publishButton.setImageResource(R.drawable.publishimg);
			}
		}
		
		//是否有优惠券
		if (!"0".equals(AppSettings.firstValue)) {
			couponId = AppSettings.firstValue;
			couponValue = AppSettings.secondValue;
			
			couponText.setText("可抵" + couponValue + "元");
			
			AppSettings.firstValue = "0";
			AppSettings.secondValue = "0";
		}
		
		// The stashed rate is read back only when the stashed counter is non-zero; with counter 0,
		// unitPrice keeps CanteenConfig.defaultFee.
		if (AppSettings.counter != 0) {
			attachFlags = AppSettings.counter;
			AppSettings.counter = 0;
			
			unitPrice = AppSettings.rate;
			AppSettings.rate = 0f;
		}
		
		// This runs after the restore, so the field shows the restored unitPrice.
		feeInput.setText(unitPrice + "");
		
		// Only bit 1 counts: flags 3 show the pressed image, while flags 2 show the plain one.
		if ((attachFlags & 1) == 1) {
			dormitoryImage.setImageResource(R.drawable.dormitory_pressed);
		} else {
			dormitoryImage.setImageResource(R.drawable.dormitory);
		}
		
		dormitoryItem.setOnClickListener(new ToggleDiscountListener(this));
		
		couponItem.setOnClickListener(new CanteenPublishListener(this));
		
		return rootView;
	}
	
	
	//记录最后一个可见项的位置
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// This equals the adapter count only when the last item is on screen; for example, 5 + 5 =
		// 10 with 10 items.
		lastVisibleEnd = firstVisibleItem + visibleItemCount;
	}

	
	//滑到底部并停止时加载下一页
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading needs both the last item visible and the list at rest, so a fling to the bottom
		// loads only once it stops.
		if (lastVisibleEnd == menuAdapter.getCount() &&
				scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			
			// menuLoaded holds paging back while a new menu is pending. Clearing canLoadMore first
			// keeps repeated idle events at the bottom from asking twice, and GoodsListCallback
			// receives the next page of menuId.
			if (menuLoaded && canLoadMore) {
				canLoadMore = false;
				pageNo++;

				final String _url = String.format("https://discovery.campus-errands.example/errands/canteen_menu?id=%s&pageno=%d&numperpage=%d", menuId, pageNo, 10);
				
				RewardRequest.get(_url, new GoodsListCallback(this));
			}
		}
	}
}
