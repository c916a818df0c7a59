/*
 * Forwards each call unchanged to the matching CommonUtil helper, so results, state and edge cases
 * are CommonUtil's.
 */
package com.minerio.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

/**
 * The same helpers as CommonUtil under the names the canteen order screens use.
 */
public final class CommonUtils {

	public static String getTimeString(String pattern, int days) {
		return CommonUtil.getDateAfterDays(pattern, days);
	}

	public static void hideSoftInput(EditText input) {
		CommonUtil.hideKeyboard(input);
	}

	public static boolean isFastClick() {
		// Shares CommonUtil's last-click time, so clicks through either class count together.
		return CommonUtil.isDoubleClick();
	}

	public static boolean isNumber(String text) {
		return CommonUtil.isDecimalNumber(text);
	}

	public static boolean isSoftInputActive() {
		return CommonUtil.isKeyboardActive();
	}

	public static void log(String message) {
		CommonUtil.logError(message);
	}

	public static String parsePhoneNumber(String phone) {
		// Null for anything that is not an 11-digit mobile number.
		return CommonUtil.normalizePhone(phone);
	}

	public static void switchFragment(Fragment from, Fragment to, FragmentManager manager, int containerId) {
		CommonUtil.switchFragment(from, to, manager, containerId);
	}
}
