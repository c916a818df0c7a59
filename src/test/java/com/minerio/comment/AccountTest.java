/*
 * Drives the Me page through MainActivity: each test starts the activity with AppRun.main, usually
 * logs in with AppRun.login, then taps views and checks both the screen and the user's row in
 * Store's "users" table. The on, put and text helpers look only inside whichever fragment now
 * fills R.id.main_fragment, so each lookup follows the page the last tap opened. Picture flows are
 * answered in a fixed order: the dialog's choice, then the picker or camera result, then a JPEG
 * written to the cropper's output URI, then the crop result. Each test logs in with a phone number
 * no other test uses.
 */
package com.minerio.comment;

import static com.minerio.AppRun.settle;
import static com.minerio.AppRun.tap;
import static com.minerio.AppRun.toast;
import static com.minerio.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.minerio.AppRun;
import com.minerio.MainActivity;
import com.minerio.R;
import com.minerio.im.MsfService;
import com.minerio.server.Store;
import com.minerio.util.CommonUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The Me page, register, log in and out, pictures, settings and profile changes, about and help. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Returns the fragment now in the main container; if none is there, on() fails with a
	 * NullPointerException.
	 */
	private static Fragment top(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	/**
	 * Searches only the top fragment's view, unlike shown() and AppRun.text, which search the
	 * whole activity.
	 */
	private static View on(MainActivity main, int id) {
		return top(main).getView().findViewById(id);
	}

	/**
	 * Sets the text straight on the view, with no tap or focus change first.
	 */
	private static void put(MainActivity main, int id, String s) {
		((TextView) on(main, id)).setText(s);
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static boolean shown(MainActivity main, int id) {
		return main.findViewById(id).isShown();
	}

	/**
	 * Returns the resource id the ImageView's drawable was inflated from, read through its
	 * Robolectric shadow, so icon states can be compared as ints.
	 */
	private static int icon(View v) {
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Reads under Store.db's monitor, as every Store read in this class does; returns null for an
	 * unknown id.
	 */
	private static Map<String, Object> user(String id) {
		synchronized (Store.db) {
			return Store.<Map<String, Map<String, Object>>>table("users").get(id);
		}
	}

	/** Opens the Me page's settings, then one of its items. */
	private static void settings(MainActivity main, int item) {
		// An item of 0 leaves the test on the settings page itself.
		tap(main, R.id.user_modify_item);
		if (item != 0)
			tap(on(main, item));
	}

	/** Answers the activity the app started for a result, as the picker, camera or cropper would. */
	private static Intent answer(MainActivity main, Intent data) {
		// Consumes the oldest pending start-for-result and answers it with RESULT_OK. A
		// NullPointerException here means the app asked for nothing. The returned intent lets
		// callers check which action the app used.
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, data);
		settle();
		return asked.intent;
	}

	/** The picture dialog's choice answered, then the cropper writing its JPEG where the app asked. */
	private static Intent pickAndCrop(MainActivity main, int choice, Intent data) throws Exception {
		// The tap starts the picker or camera; answering it makes the app ask for the crop.
		tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(choice));
		Intent asked = answer(main, data);
		// peek, not get, leaves the crop request pending for the second answer. Its "output" extra
		// is a file URI, and the JPEG must exist at that path before the crop result comes back.
		Uri out = shadowOf(main).peekNextStartedActivityForResult().intent.getParcelableExtra("output");
		try (FileOutputStream o = new FileOutputStream(out.getPath())) {
			// Any small valid JPEG will do; this one is 40 by 40 pixels at quality 90.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// The second answer consumes the crop request and confirms it was the crop action.
		assertEquals("com.android.camera.action.CROP", answer(main, null).getAction());
		return asked;
	}

	/** The device's media scanner, which a camera intent with a file output asks (MediaStore.scanFile) on start. */
	public static final class Media extends ContentProvider {
		/**
		 * Every call method gets the same answer, a Bundle whose EXTRA_STREAM is one fixed media
		 * URI.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
			return b;
		}

		/**
		 * Returning true marks the provider as loaded; the other methods return null or 0 and are
		 * never relied on.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * A guest sees only the login prompt. After login the page shows the user's name and the
	 * campus the account was registered with.
	 */
	@Test
	public void mePageForGuestAndUser() throws Exception {
		MainActivity main = AppRun.main();
		tap(main, R.id.home_tab_me);
		assertTrue(shown(main, R.id.nologin_workspace));
		assertFalse(shown(main, R.id.user_workspace));

		String id = AppRun.login(main, "13900001401", "王一");
		assertTrue(shown(main, R.id.user_workspace));
		assertEquals("王一", AppRun.text(main, R.id.user_username));
		assertEquals("测试大学", AppRun.text(main, R.id.user_campus));

		// The name is changed in Store behind the app's back. Leaving the tab and coming back has
		// to reload the page, which the new name on screen shows.
		Store.call("modify_content_action?type=1&content=王二&foxeaid=" + id);
		tap(main, R.id.home_tab_errands);
		tap(main, R.id.home_tab_me);
		assertEquals("王二", AppRun.text(main, R.id.user_username));
	}

	@Test
	public void registerWithCodeDetailsAndHead() throws Exception {
		String phone = "13900001402";
		MainActivity main = AppRun.main();
		tap(main, R.id.home_tab_me);
		tap(main, R.id.nologin_login);
		tap(main, R.id.login_register);
		type(main, R.id.phone_num, phone);
		tap(main, R.id.phone_num_submit);
		assertEquals(phone, AppRun.text(main, R.id.valid_phone_num));
		// Right after the code is sent, the retry label shows either the seconds countdown or the
		// waiting text, and it cannot be tapped.
		assertTrue(AppRun.text(main, R.id.valid_code_retry).matches("\\d+秒后再获取|请等待查收"));
		assertFalse(main.findViewById(R.id.valid_code_retry).isClickable());

		// Store.lastCode returns the code last sent to this phone, so typing it passes
		// verification.
		type(main, R.id.valid_code, Store.lastCode(phone));
		tap(main, R.id.valid_submit);
		assertTrue(shown(main, R.id.register_all_workspace));
		assertEquals(phone, AppRun.text(main, R.id.regall_account));

		type(main, R.id.regall_password, "secret2");
		type(main, R.id.regall_real_name, "赵三");
		type(main, R.id.regall_campus, "清华");
		// Typing the short campus name must give exactly one suggestion. Tapping it writes the
		// full name into the field.
		ViewGroup suggestions = (ViewGroup) main.findViewById(R.id.regall_capus_suggest);
		assertEquals(1, suggestions.getChildCount());
		tap(suggestions.getChildAt(0).findViewById(R.id.sug_text));
		assertEquals("清华大学", AppRun.text(main, R.id.regall_campus));
		tap(main, R.id.regall_gender_value);

		// The head is chosen from the gallery and cropped. Its upload has to finish, as the label
		// shows, before submit.
		tap(main, R.id.regall_user_head);
		pickAndCrop(main, R.id.modify_pic_local_info, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals("图像设置成功!", toast());
		assertEquals("上传完成", AppRun.text(main, R.id.regall_user_head_upload));

		tap(main, R.id.regall_submit);
		// The new user's id is not known yet, so the row is found by phone. If no row matches, u
		// stays null and the next line fails.
		Map<String, Object> u = null;
		synchronized (Store.db) {
			for (Map<String, Object> x : Store.<Map<String, Map<String, Object>>>table("users").values())
				if (phone.equals(x.get("phone")))
					u = x;
		}
		// The stored password is the MD5 of what was typed, not the plain text.
		assertEquals(CommonUtil.md5("secret2"), u.get("password"));
		assertEquals("赵三", u.get("name"));
		assertEquals("清华大学", u.get("campus"));
		assertEquals("1", u.get("gender"));
		assertTrue(((String) u.get("head_url")).startsWith("http://upload.campus-app.example/img/"));
		assertTrue(shown(main, R.id.user_workspace));
		assertEquals("赵三", AppRun.text(main, R.id.user_username));
	}

	@Test
	public void logInRemembersAndStartsIm() throws Exception {
		MainActivity main = AppRun.main();
		AppRun.login(main, "13900001403", "王三");
		assertTrue(shown(main, R.id.user_workspace));
		List<String> started = new ArrayList<>();
		// Drains every service the application started, so the check holds whatever order they
		// were started in.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
			started.add(i.getComponent().getClassName());
		assertTrue(started.contains(MsfService.class.getName()));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "minerio/com/logincache.dat").exists()); // not on shared storage

		// A second activity is already logged in, so the login outlives the activity that made it.
		MainActivity again = AppRun.main();
		tap(again, R.id.home_tab_me);
		assertTrue(shown(again, R.id.user_workspace));
	}

	@Test
	public void logOut() throws Exception {
		MainActivity main = AppRun.main();
		AppRun.login(main, "13900001404", "王四");
		List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
		// Logout does its work on other threads. Their uncaught exceptions are collected for 500
		// ms, and none must appear.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		tap(main, R.id.user_logout_img); // no IM login yet: the offline presence is not sent
		Thread.sleep(500);
		Thread.setDefaultUncaughtExceptionHandler(null); // the other tests' worker threads print their exceptions again
		assertEquals(List.of(), thrown);
		assertTrue(shown(main, R.id.nologin_workspace));
		assertFalse(shown(main, R.id.user_workspace));
		// With no one logged in, the settings entry leaves the login prompt on screen.
		tap(main, R.id.user_modify_item);
		assertTrue(shown(main, R.id.nologin_workspace));
	}

	/**
	 * The head goes through the gallery (ACTION_PICK) and the background through the camera
	 * (ACTION_IMAGE_CAPTURE). Both crops must end with an uploaded URL saved in the user's row.
	 */
	@Test
	public void changeHeadByPickAndBackgroundByCamera() throws Exception {
		MainActivity main = AppRun.main();
		String id = AppRun.login(main, "13900001405", "王五");
		// The camera path needs mounted external storage and a media provider at
		// MediaStore.AUTHORITY. The Media class above is that provider.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's card and media scanner, for the camera
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		tap(main, R.id.user_user_head);
		assertEquals(Intent.ACTION_PICK, pickAndCrop(main, R.id.modify_pic_local_info,
				new Intent().setData(Uri.parse("content://media/external/images/media/8"))).getAction());
		assertEquals("图像设置成功!", toast());
		assertTrue(((String) user(id).get("head_url")).startsWith("http://upload.campus-app.example/img/"));

		tap(main, R.id.user_user_bg);
		// The camera returns no data intent, so null is delivered; the picture comes through the
		// crop output instead.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pickAndCrop(main, R.id.modify_pic_camera_info, null).getAction());
		assertEquals("图像设置成功!", toast());
		assertTrue(((String) user(id).get("bg_url")).startsWith("http://upload.campus-app.example/img/"));
	}

	@Test
	public void settingsSwitches() throws Exception {
		MainActivity main = AppRun.main();
		AppRun.login(main, "13900001406", "王六");
		settings(main, 0);
		assertEquals("王六", text(on(main, R.id.v2setting_alias)));
		assertEquals("男", text(on(main, R.id.v2setting_gender)));
		// now[i] keeps the icon after each tap. Every tap must flip its switch's icon.
		int[] ids = {R.id.v2setting_sound, R.id.v2setting_sound_alert, R.id.v2setting_shake_alert}, now = new int[3];
		for (int i = 0; i < 3; i++) {
			int before = icon(on(main, ids[i]));
			tap(on(main, ids[i]));
			assertNotEquals(before, now[i] = icon(on(main, ids[i])));
		}
		assertEquals("已保存", toast());
		// Reopening the settings page after leaving it must show the same three icons, which
		// proves the switches were saved and not just drawn.
		main.getSupportFragmentManager().popBackStackImmediate();
		settings(main, 0);
		for (int i = 0; i < 3; i++)
			assertEquals(now[i], icon(on(main, ids[i])));
	}

	@Test
	public void changePassword() throws Exception {
		String phone = "13900001407";
		MainActivity main = AppRun.main();
		String id = AppRun.login(main, phone, "王七");
		settings(main, R.id.v2setting_password_item);
		assertEquals(phone, text(on(main, R.id.phone_num)));
		tap(on(main, R.id.phone_num_submit));
		put(main, R.id.valid_code, Store.lastCode(phone));
		tap(on(main, R.id.valid_submit));
		put(main, R.id.password_num, "secret9");
		put(main, R.id.password_num_again, "secret9");
		tap(on(main, R.id.password_num_submit));
		assertEquals("修改成功", toast());
		assertEquals(CommonUtil.md5("secret9"), user(id).get("password"));

		settings(main, R.id.v2setting_password_item); // a code asked for again, and the screen left in the countdown's last second
		// A one-element array, so the anonymous watcher can increment it.
		int[] ticks = {0}; // the countdown's texts shown so far
		((TextView) on(main, R.id.valid_code_retry)).addTextChangedListener(new android.text.TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(android.text.Editable s) {
				ticks[0]++;
			}
		});
		tap(on(main, R.id.phone_num_submit));
		// Each code request starts its own countdown thread. The one with the highest id belongs
		// to this second request, not the first one earlier in this test.
		Thread countdown = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof ValidCodeCountdownThread)
				.max(java.util.Comparator.comparingLong(Thread::getId)).get();
		// Each pass waits until the thread sleeps, then runs the main looper so its posted text
		// updates reach the label. The loop stops once 60 updates have been seen; otherwise an
		// interrupt ends the current sleep early.
		for (;;) { // its seconds pass until the last one
			while (countdown.getState() != Thread.State.TIMED_WAITING) {
				assertTrue(countdown.isAlive());
				Thread.sleep(1);
			}
			shadowOf(android.os.Looper.getMainLooper()).idle();
			if (ticks[0] == 60)
				break;
			countdown.interrupt();
			// The flag clears when the thread's sleep throws InterruptedException. Waiting for
			// that keeps the next interrupt from merging with this one.
			while (countdown.isInterrupted())
				Thread.sleep(1);
		}
		// The page is closed while the thread is still in its last sleep. Then the thread is woken
		// and joined, and it must end without throwing now that its screen is gone.
		List<Throwable> thrown = new ArrayList<>();
		countdown.setUncaughtExceptionHandler((t, e) -> thrown.add(e));
		main.getSupportFragmentManager().popBackStack();
		settle();
		countdown.interrupt();
		countdown.join();
		assertEquals(List.of(), thrown);
	}

	/**
	 * The change needs a confirm dialog, whose warn_dg_offline button confirms it. The code is
	 * then sent to the new number, and the row ends up holding that number.
	 */
	@Test
	public void changePhone() throws Exception {
		MainActivity main = AppRun.main();
		String id = AppRun.login(main, "13900001408", "王八");
		settings(main, R.id.v2setting_phonenum_item);
		put(main, R.id.phone_num, "13900001418");
		tap(on(main, R.id.phone_num_submit));
		android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定将手机号修改为13900001418？", text(confirm.findViewById(R.id.warn_dg_online_tips)));
		tap(confirm.findViewById(R.id.warn_dg_offline));
		put(main, R.id.valid_code, Store.lastCode("13900001418"));
		tap(on(main, R.id.valid_submit));
		assertEquals("修改成功，请退出后重新登录", toast());
		assertEquals("13900001418", user(id).get("phone"));
	}

	/**
	 * The new nickname must reach the Store row, the settings page and the Me page.
	 */
	@Test
	public void changeNickname() throws Exception {
		MainActivity main = AppRun.main();
		String id = AppRun.login(main, "13900001409", "王九");
		settings(main, R.id.v2setting_alias_item);
		put(main, R.id.modifyalias_new, "小九");
		tap(on(main, R.id.modifyalias_submit));
		assertEquals("已保存", toast());
		assertEquals("小九", user(id).get("name"));
		assertEquals("小九", text(on(main, R.id.v2setting_alias)));
		assertEquals("小九", AppRun.text(main, R.id.user_username));
	}

	/**
	 * The field starts with the current campus. Tapping the single suggestion saves at once, with
	 * no submit tap.
	 */
	@Test
	public void changeCampus() throws Exception {
		MainActivity main = AppRun.main();
		String id = AppRun.login(main, "13900001410", "王十");
		settings(main, R.id.v2setting_campus_item);
		assertEquals("测试大学", text(on(main, R.id.modifycampus_new)));
		put(main, R.id.modifycampus_new, "复旦");
		ViewGroup suggestions = (ViewGroup) on(main, R.id.modifycampus_suggest);
		assertEquals(1, suggestions.getChildCount());
		tap(suggestions.getChildAt(0).findViewById(R.id.sug_text));
		assertEquals("已保存", toast());
		assertEquals("复旦大学", user(id).get("campus"));
		assertEquals("复旦大学", text(on(main, R.id.v2setting_campus)));
		assertEquals("复旦大学", AppRun.text(main, R.id.user_campus));
	}

	/**
	 * The icon starts as male for this account. One tap toggles it to female, and saving stores
	 * gender "0".
	 */
	@Test
	public void changeGender() throws Exception {
		MainActivity main = AppRun.main();
		String id = AppRun.login(main, "13900001411", "王十一");
		settings(main, R.id.v2setting_gender_item);
		assertEquals(R.drawable.male, icon(on(main, R.id.modifygender_gender_value)));
		tap(on(main, R.id.modifygender_gender_value));
		assertEquals(R.drawable.female, icon(on(main, R.id.modifygender_gender_value)));
		tap(on(main, R.id.modifygender_submit));
		assertEquals("已保存", toast());
		assertEquals("0", user(id).get("gender"));
		assertEquals("女", text(on(main, R.id.v2setting_gender)));
	}

	/**
	 * About is reachable as a guest. Its version label starts with "V", and its agreement link
	 * opens ProtocolFragment.
	 */
	@Test
	public void aboutAndAgreement() throws Exception {
		MainActivity main = AppRun.main();
		tap(main, R.id.home_tab_me);
		tap(main, R.id.nologin_user_aboutus_item);
		assertTrue(top(main) instanceof AboutUsFragment);
		assertTrue(text(on(main, R.id.aboutus_version)).startsWith("V"));
		tap(on(main, R.id.aboutus_protocal));
		assertTrue(top(main) instanceof ProtocolFragment);
	}

	/**
	 * The guest and logged-in help entries both load a page whose URL contains /help_m.htm.
	 */
	@Test
	public void helpPage() throws Exception {
		MainActivity main = AppRun.main();
		tap(main, R.id.home_tab_me);
		tap(main, R.id.nologin_user_faq_item);
		assertTrue(shadowOf((WebView) on(main, R.id.extbanner_webview)).getLastLoadedUrl().contains("/help_m.htm"));
		main.getSupportFragmentManager().popBackStackImmediate();
		AppRun.login(main, "13900001413", "王十三");
		tap(main, R.id.user_faq_item);
		assertTrue(shadowOf((WebView) on(main, R.id.extbanner_webview)).getLastLoadedUrl().contains("/help_m.htm"));
	}

	/**
	 * After logout, the agreement text on the register page opens the same ProtocolFragment as
	 * About does.
	 */
	@Test
	public void aboutEntryAndRegisterAgreementLink() throws Exception {
		MainActivity main = AppRun.main();
		AppRun.login(main, "13900001414", "王十四");
		tap(main, R.id.user_aboutus_item);
		assertTrue(top(main) instanceof AboutUsFragment);
		main.getSupportFragmentManager().popBackStackImmediate();
		tap(main, R.id.user_logout_img);
		tap(main, R.id.nologin_login);
		tap(main, R.id.login_register);
		tap(main, R.id.user_protocal_text);
		assertTrue(top(main) instanceof ProtocolFragment);
	}

	/**
	 * The toasts fix the order of the login checks. An unknown phone with a password gets
	 * login_failed, and an empty password gets wrong_password. A short phone with an empty
	 * password gets the phone message, so the phone is checked first.
	 */
	@Test
	public void loginAndRegisterRefusals() throws Exception {
		String phone = "13900001415";
		MainActivity main = AppRun.main();
		tap(main, R.id.home_tab_me);
		tap(main, R.id.nologin_login);
		type(main, R.id.login_phone, phone);
		type(main, R.id.login_password, "secret5");
		tap(main, R.id.login_submit);
		assertEquals(main.getString(R.string.login_failed), toast());
		type(main, R.id.login_password, "");
		tap(main, R.id.login_submit);
		assertEquals(main.getString(R.string.wrong_password), toast());
		type(main, R.id.login_phone, "1390000");
		tap(main, R.id.login_submit);
		assertEquals("请输入合法的手机号", toast());

		tap(main, R.id.login_register);
		type(main, R.id.phone_num, phone);
		// The first tap clears the agreement box, so sending the code is refused; the second tap
		// ticks it again.
		tap(main, R.id.user_protocal_img);
		tap(main, R.id.phone_num_submit);
		assertEquals("请同意用户协议", toast());
		tap(main, R.id.user_protocal_img);
		tap(main, R.id.phone_num_submit);
		// Adding a digit to the real code makes it wrong.
		type(main, R.id.valid_code, Store.lastCode(phone) + "0");
		tap(main, R.id.valid_submit);
		assertEquals("验证码输入有误", toast());
		type(main, R.id.valid_code, Store.lastCode(phone));
		tap(main, R.id.valid_submit);

		// Each row holds a view id name, the text typed into it, and the expected toast. The
		// fields add up, so every step gets past the previous check and fails the next one. For
		// example, "secret5" passes the password check, and the empty real name is refused next.
		String[][] steps = {{"regall_password", "12345", "wrong_password"}, {"regall_password", "secret5", "wrong_username"},
				{"regall_real_name", "钱五", "wrong_campus"}, {"regall_campus", "北大", "请点击选择学校"}, {"regall_campus", "北京大学", "请设置头像"}};
		for (String[] step : steps) {
			type(main, main.getResources().getIdentifier(step[0], "id", main.getPackageName()), step[1]);
			tap(main, R.id.regall_submit);
			int message = main.getResources().getIdentifier(step[2], "string", main.getPackageName());
			// If getIdentifier finds no string resource it returns 0, and the third column is then
			// the toast text itself.
			assertEquals(message == 0 ? step[2] : main.getString(message), toast());
		}
		// The last refusal, the missing head, also opens the picture dialog with the upload-head
		// title.
		assertEquals(main.getString(R.string.upload_head), text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.modify_pic_head_name)));

		// Logging in first creates the account. Registering its phone again is refused, and the
		// app moves to the login page.
		AppRun.login(main, "13900001416", "钱六");
		tap(main, R.id.user_logout_img);
		tap(main, R.id.nologin_login);
		tap(main, R.id.login_register);
		type(main, R.id.phone_num, "13900001416");
		tap(main, R.id.phone_num_submit);
		assertEquals("该手机号已注册,请登录", toast());
		assertTrue(shown(main, R.id.login_workspace));
	}

	/**
	 * Each refused change must leave the row as it was. The password is still the MD5 of
	 * "secret1", and the name and phone keep their old values.
	 */
	@Test
	public void profileChangeRefusals() throws Exception {
		String phone = "13900001417";
		MainActivity main = AppRun.main();
		String id = AppRun.login(main, phone, "钱七");
		settings(main, R.id.v2setting_password_item);
		tap(on(main, R.id.phone_num_submit));
		put(main, R.id.valid_code, "x");
		tap(on(main, R.id.valid_submit));
		assertEquals("验证码输入有误", toast());
		put(main, R.id.valid_code, Store.lastCode(phone));
		tap(on(main, R.id.valid_submit));
		put(main, R.id.password_num, "secret8");
		put(main, R.id.password_num_again, "secret9");
		tap(on(main, R.id.password_num_submit));
		assertEquals("两次密码不一致", toast());
		put(main, R.id.password_num_again, "");
		tap(on(main, R.id.password_num_submit));
		assertEquals(main.getString(R.string.wrong_password), toast());
		// None of the three refusals above may change the stored password.
		assertEquals(CommonUtil.md5("secret1"), user(id).get("password"));

		main.getSupportFragmentManager().popBackStackImmediate();
		tap(on(main, R.id.v2setting_alias_item));
		tap(on(main, R.id.modifyalias_submit));
		assertEquals("请输入有效内容", toast());
		main.getSupportFragmentManager().popBackStackImmediate();
		tap(on(main, R.id.v2setting_campus_item));
		put(main, R.id.modifycampus_new, "北大");
		tap(on(main, R.id.modifycampus_submit));
		assertEquals("请点击选择学校", toast());
		main.getSupportFragmentManager().popBackStackImmediate();
		tap(on(main, R.id.v2setting_phonenum_item));
		// Entering the account's own phone is refused as an invalid number before any dialog
		// opens.
		put(main, R.id.phone_num, phone);
		tap(on(main, R.id.phone_num_submit));
		assertEquals("请输入合法的手机号", toast());
		// Another account is registered directly in Store with the target phone. Confirming the
		// change is then refused.
		Store.register("13900001427", "", "钱八", "", "0", "");
		put(main, R.id.phone_num, "13900001427");
		tap(on(main, R.id.phone_num_submit));
		tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.warn_dg_offline));
		assertEquals("该手机号已注册,请更换手机号", toast());
		assertEquals("钱七", user(id).get("name"));
		assertEquals(phone, user(id).get("phone"));
	}
}
