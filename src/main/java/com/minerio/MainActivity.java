/*
 * Main tab host. onCreate sets up the WeChat API, shared bitmaps and the storage folders for chat
 * history, loads the login cache, and sends several HTTP reports and checks. It then builds the
 * home view, starts push and smiley loading and, when logged in, the XMPP login service, and
 * registers for a login-success broadcast. onKeyDown handles fragment back navigation and a
 * press-twice-to-exit rule. onDestroy unregisters the receiver and disconnects XMPP.
 */
package com.minerio;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.minerio.comment.PublishFragment;
import com.minerio.comment.ShareFragment;
import com.minerio.util.AppSettings;
import com.minerio.util.CanteenConfig;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.PushUtil;
import com.minerio.util.RewardRequest;
import com.minerio.util.SmileyLoader;
import com.minerio.util.XmppManager;
import com.minerio.view.HomeViewBuilder;
import android.support.v4.app.FragmentActivity;

public class MainActivity extends FragmentActivity {
    /**
     * Static, and replaced each time onCreate runs.
     */
    public static IWXAPI wxApi;
    public static Bitmap addPicBitmap;
    public static Bitmap logoBitmap;
    public static PublishFragment homeFragment;
    /**
     * Starts at 0 from the static block.
     */
    public static int selectedTab;
    public static ShareFragment shareFragment;
    /**
     * Set by the first back press at the root; a second press while it is true leaves the app.
     * Nothing in this class clears it; the delayed message 0 goes to MainHandler.
     */
    boolean exitPending;
    private BroadcastReceiver loginReceiver;
    private Looper looper;
    private Handler exitHandler;
    Dialog progressDialog;
    String pendingMessage;

    static {
        shareFragment = null;
        selectedTab = 0;
    }

    public MainActivity() {
        exitPending = false;
        // Activities are constructed on the main thread, so this is the main looper and
        // exitHandler runs there.
        looper = Looper.myLooper();
        exitHandler = new MainHandler(this, looper);
        progressDialog = null;
        pendingMessage = null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red_logo);

        // 创建应用文件夹
        CommonUtil.ensureStorageDir("minerio", true);
        // Parents are created before children: minerio, then com, then im, where chat history
        // .dat files live.
        CommonUtil.ensureStorageDir("minerio/com", true);
        CommonUtil.ensureStorageDir("minerio/com/im", true);

        addPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);

        // Runs before the CommonUtil calls that build the activation URL below.
        CommonUtil.init(this);

        // Loaded before getAccountId and isLoggedIn are used below.
        LoginCache.loadLoginCache();

        LoginCache.loadLocation();

        // Activation report with device id, 14-digit timestamp, account, version, channel and
        // phone number; no callback is passed, so the reply is ignored.
        String url = String.format("http://discovery.app.example/minerio/v2activation?imei=%s&time=%s&foxeaid=%s&version=%s&channel=%s&phone=%s",
                CommonUtil.getDeviceId2(), CommonUtil.formatCurrentDate("yyyyMMddHHmmss"), LoginCache.getAccountId(),
                CommonUtil.getAppVersionName(), getString(R.string.channel), CommonUtil.getPhoneNumber());
        RewardRequest.get(url, null);

        StartupThread startupThread = new StartupThread(this);
        startupThread.start();

        url = String.format("http://discovery.app.example/minerio/versioncheck?version=%s", CommonUtil.getAppVersionName());
        // Of the requests sent here, only this one passes a callback, VersionCheckCallback, which
        // is given this activity.
        RewardRequest.get(url, new VersionCheckCallback(this));

        // The expiry request is sent only for a logged-in account.
        if (LoginCache.isLoggedIn()) {
            url = String.format("http://discovery.app.example/minerio/process_expire?foxeaid=%s", LoginCache.getAccountId());
            RewardRequest.get(url, null);
        }

        CanteenConfig.validateCanteen();

        // Inflating with a root attaches view_home to main_fragment and returns that root, which
        // is why the cast to FrameLayout holds.
        HomeViewBuilder homeViewBuilder = new HomeViewBuilder(this,
                (FrameLayout) getLayoutInflater().inflate(R.layout.view_home, (FrameLayout) findViewById(R.id.main_fragment)));

        PushUtil.init(getApplicationContext());

        SmileyLoader.loadSmileys(this);
        SmileyLoader.loadEmoMap(this);

        // The login service starts on its own thread only when a login is cached.
        if (LoginCache.isLoggedIn()) {
            new Thread(new LoginServiceStarter(this)).start();
        }

        loginReceiver = new LoginSuccessReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.minerio.im.is_login_success");
        // Registered once per instance and unregistered in onDestroy.
        registerReceiver(loginReceiver, intentFilter);

        // Any stored index other than 1 or 2 is reset to 1; 0, for example, becomes 1.
        if (1 != AppSettings.loadIndex() && 2 != AppSettings.loadIndex()) {
            AppSettings.saveIndex(1);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        // Disconnects the shared XMPP connection when the main screen goes away.
        XmppManager.disconnect();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean result = false;

        // While shareFragment is set, popBackStack() runs twice, or three times when scene is 2, and
        // shareFragment is cleared. Otherwise the root level needs a second press to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (shareFragment != null){
                if (shareFragment.scene == 2) {
                    getSupportFragmentManager().popBackStack();
                }
                getSupportFragmentManager().popBackStack();
                getSupportFragmentManager().popBackStack();
                shareFragment = null;
                CommonUtil.logError("mShareFragment");
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // First press at the root: warn the user and post message 0 to exitHandler after
                // 2000 ms.
                if (!exitPending) {
                    exitPending = true;
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitHandler.sendEmptyMessageDelayed(0, 2000L);
                } else {
                    // Second press: bring up the home screen and finish.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    finish();
                }
                CommonUtil.logError("second");
            } else {
                CommonUtil.logError("first");
                // While the back stack has entries, the default key handling runs.
                result = super.onKeyDown(keyCode, event);
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }

        // Back presses handled above return false, so the event is not reported as consumed.
        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
