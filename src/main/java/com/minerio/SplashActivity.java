/*
 * Launch screen: after one second it sends SplashHandler either MSG_SHOW_GUIDE or MSG_SKIP_GUIDE,
 * depending on whether GuideActivity has stored guide_activity as "false" in my_pref.
 */
package com.minerio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {
    private Handler delayHandler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        String name = getClass().getName();
        // A missing key reads as an empty string, which is not "false", so the guide is shown; the
        // comparison ignores case, so "FALSE" also skips it.
        boolean needShowGuide = this != null && name != null && !"".equalsIgnoreCase(name)
                && !this.getSharedPreferences("my_pref", Context.MODE_PRIVATE).getString(
                "guide_activity", "").equalsIgnoreCase("false");
        if (needShowGuide) {
            delayHandler.sendEmptyMessageDelayed(MSG_SHOW_GUIDE, 1000L);
        } else {
            delayHandler.sendEmptyMessageDelayed(MSG_SKIP_GUIDE, 1000L);
        }
    }

    private static final int MSG_SHOW_GUIDE = 1001;
    private static final int MSG_SKIP_GUIDE = 1000;
}
