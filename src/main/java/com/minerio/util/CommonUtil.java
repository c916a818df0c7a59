/*
 * Static helpers used across the app: screen and dp measures, keyboard control, fragment
 * switching, a double-click guard, device and network queries, date formatting, MD5 hashing, input
 * checks, an HTTP image upload and bitmap conversions. The resource and system-service helpers use
 * the static context; dpToPx and isAppInBackground take their own. lastClickTime is shared state:
 * every isDoubleClick caller reads and overwrites it.
 */
package com.minerio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.minerio.MinerioApplication;
import com.minerio.comment.AccountFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Scanner;

/**
 * 公共工具类。The guide screen runs before MainActivity calls init, so the context is taken from
 * the application and the screen size is read when asked.
 */
public final class CommonUtil {

	/**
	 * Set when the class loads; init replaces it with an application context, which does not tie
	 * the helpers to one Activity.
	 */
	static Context context = MinerioApplication.getContext();
	/**
	 * Set only by init: on a 1080 px wide screen, 1080 / 16 = 67 px (integer division).
	 */
	public static int smallIconSize;
	/**
	 * Set only by init: 1080 / 7 = 154 px, so seven fit across a 1080 px screen.
	 */
	public static int largeIconSize;
	public static int counter;
	public static String tag = "";
	public static ThreadSafeLruMap cache = new ThreadSafeLruMap(30);
	public static ThreadSafeLruMap cacheMap = new ThreadSafeLruMap(30);
	/**
	 * Milliseconds of the last isDoubleClick call; 0 means no call yet.
	 */
	private static long lastClickTime;

	/** Smileys: 7 to a row on the board, a smaller size inline in text. */
	public static void init(Context c) {
		context = c.getApplicationContext();
		largeIconSize = getScreenWidth() / 7;
		smallIconSize = getScreenWidth() / 16;
	}

	public static int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dpToPx(Context c, float dp) {
		// Adding 0.5 rounds instead of truncating: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5
		// px.
		return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5F);
	}

	/** Hides from and puts to in the container in place of the screen there; back brings from back. */
	public static void switchFragment(Fragment from, Fragment to, FragmentManager manager, int containerId) {
		// commit schedules the transaction rather than running it at once; addToBackStack makes
		// one back press undo both the hide and the replace.
		manager.beginTransaction().hide(from).replace(containerId, to).addToBackStack(null).commit();
	}

	private static InputMethodManager inputManager() {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static boolean isKeyboardActive() {
		return inputManager().isActive();
	}

	public static void hideKeyboard(View view) {
		inputManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showOrHideKeyboard(boolean show, EditText input) {
		if (show) {
			input.requestFocus();
			// Focus comes first because the input method is shown for the focused view.
			inputManager().showSoftInput(input, 0);
		} else {
			hideKeyboard(input);
		}
	}

	public static void showKeyboard(EditText input) {
		showOrHideKeyboard(true, input);
	}

	public static void showSoftInput(EditText input) {
		showKeyboard(input);
	}

	public static void requestInputFocus(boolean show, EditText input) {
		showOrHideKeyboard(show, input);
	}

	/** True when the last click was less than half a second ago. */
	public static boolean isDoubleClick() {
		long now = System.currentTimeMillis();
		// Examples: calls at 1000 and 1300 ms give true; at 1000 and 1600 ms false; the first call
		// ever gives false.
		boolean fast = lastClickTime > 0 && now - lastClickTime < 500;
		// Every call updates the time, so taps at 0, 400 and 800 ms make the second and third
		// count as double.
		lastClickTime = now;
		return fast;
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getDeviceId2() {
		return telephony().getDeviceId();
	}

	public static String getImei() {
		return getDeviceId2();
	}

	public static String getPhoneNumber() {
		return telephony().getLine1Number();
	}

	public static String getAppVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any failure gives an empty string rather than an exception.
			return "";
		}
	}

	public static String formatCurrentDate(String pattern) {
		// A new formatter each call, in the default locale and time zone, so callers on different
		// threads share none.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static String formatNow(String pattern) {
		return formatCurrentDate(pattern);
	}

	public static String getDateAfterDays(String pattern, int days) {
		Calendar calendar = Calendar.getInstance();
		// Calendar carries over months and years: one day after Jan 31 is Feb 1; a negative count
		// goes back.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	/** Lowercase hex MD5 of the UTF-8 bytes. */
	public static String md5(String text) {
		try {
			// The digest read as a positive number loses leading zeros, so %032x pads back to 32
			// hex digits.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/** Login, register and password change all send md5(password). */
	public static String hashPassword(String password) {
		return md5(password);
	}

	public static boolean isNotEmpty(String text) {
		// Null and whitespace-only text both count as empty.
		return text != null && text.trim().length() > 0;
	}

	public static boolean isValidLength(String password) {
		// Inclusive: 6 and 16 characters pass, 5 and 17 fail.
		return password != null && password.length() >= 6 && password.length() <= 16;
	}

	public static boolean isDecimalNumber(String text) {
		// "12" and "12.5" match; "-1", ".5" and "1." do not, since the whole string must match.
		return text.matches("\\d+(\\.\\d+)?");
	}

	/** The 11-digit mobile number without spaces, dashes or +86, or null. */
	public static String normalizePhone(String phone) {
		// phone must not be null. Example: "+86 138-1234-5678" loses spaces and dashes, then "+86"
		// because exactly 11 digits follow, giving "13812345678".
		phone = phone.replaceAll("[ -]", "").replaceFirst("^\\+?86(?=\\d{11}$)", "");
		// Anything not 11 digits starting with 1 yields null.
		return phone.matches("1\\d{10}") ? phone : null;
	}

	public static void logError(String message) {
		Log.e("minerio", message);
	}

	public static void ensureStorageDir(String path, boolean create) {
		if (create) {
			// Relative to external storage, parents included; nothing happens when create is
			// false.
			new File(Environment.getExternalStorageDirectory(), path).mkdirs();
		}
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isNetworkAvailable() {
		// Null means no active network, so it counts as unavailable.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isAppInBackground(Context c) {
		for (ActivityManager.RunningAppProcessInfo process : ((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
			if (process.processName.equals(c.getPackageName())) {
				return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		// No running process with this package name is treated as background.
		return true;
	}

	/**
	 * POSTs the image as the request body, the params in the query string. A 200 answer's
	 * "status" (the image URL) goes to parseStatus; the HTTP code goes to the fragment's handler.
	 */
	public static void uploadImage(String url, Map<String, String> params, InputStream image, AccountFragment fragment) throws IOException {
		for (Map.Entry<String, String> param : params.entrySet()) {
			url += param.getKey() + "=" + URLEncoder.encode(param.getValue(), "UTF-8") + "&";
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "image/jpeg");
			OutputStream out = connection.getOutputStream();
			try {
				byte[] buffer = new byte[4096];
				// Copies the image until read reports end of stream; the stream stays open for the
				// caller to close.
				for (int n; (n = image.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				// Closed before asking for the response code, so the whole body has been written.
				out.close();
			}
			int code = connection.getResponseCode();
			if (code == 200) {
				Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8");
				try {
					// The \A delimiter makes the whole response body one token, passed to
					// parseStatus as is; an empty body makes next() throw.
					fragment.parseStatus(scanner.useDelimiter("\\A").next());
				} finally {
					scanner.close();
				}
			}
			// Sent for every response code, not just 200, as a string in a message with code 0.
			fragment.workerHandler.obtainMessage(0, "" + code).sendToTarget();
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is the highest JPEG setting; PNG ignores it and stays lossless.
		bitmap.compress(format, 100, out);
		return out.toByteArray();
	}

	public static InputStream bitmapToJpegStream(Bitmap bitmap) {
		return new ByteArrayInputStream(compress(bitmap, Bitmap.CompressFormat.JPEG));
	}

	public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
		byte[] bytes = compress(bitmap, Bitmap.CompressFormat.PNG);
		if (recycle) {
			// Recycled only after compressing, so the bytes are complete; the caller must not use
			// the bitmap afterwards.
			bitmap.recycle();
		}
		return bytes;
	}

	public static Bitmap decodeUri(Uri uri) {
		// Decodes the file at the URI's path, so it suits file URIs; null if the file cannot be
		// decoded.
		return BitmapFactory.decodeFile(uri.getPath());
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** The largest centred circle of the bitmap, transparent outside; null without a bitmap (an empty image URL). */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		// A 200 by 100 bitmap gives size 100, a circle of radius 50 centred at (50, 50).
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(circle);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2F, size / 2F, size / 2F, paint);
		// SRC_IN keeps bitmap pixels only where the circle was drawn, so corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The offsets centre the bitmap: for 200 by 100 it is drawn at (-50, 0), keeping the
		// middle.
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2F, (size - bitmap.getHeight()) / 2F, paint);
		return circle;
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// The drawable must be a BitmapDrawable, otherwise the cast throws.
		return ((BitmapDrawable) drawable).getBitmap();
	}
}
