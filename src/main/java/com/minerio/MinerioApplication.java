package com.minerio;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.minerio.util.DownloadHelper;

import org.jivesoftware.smack.XMPPConnection;

public class MinerioApplication extends Application {

    /**
     * Set in onCreate. getContext throws a NullPointerException if called before that.
     */
    private static MinerioApplication instance;
    public static XMPPConnection xmppConnection;

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Paired with unregisterReceiver2 in onTerminate.
        DownloadHelper.getInstance().registerReceiver2();

        com.b.a.b.d_2 options = new com.b.a.b.e_2().c(true).b(true)
                .a(new com.b.a.b.c.b_2(50)).a(Bitmap.Config.RGB_565).a(com.b.a.b.a.g.EXACTLY).a();
        // 16777216 is 16 × 1024 × 1024.
        com.b.a.b.g config = new com.b.a.b.h(this.getApplicationContext())
                .a(new com.b.a.b.d.a_2(getApplicationContext(), 10000, 10000))
                .a(new com.b.a.a.b.a.b_2(16777216)).a(options).a();
        com.b.a.b.f.a().a(config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DownloadHelper.getInstance().unregisterReceiver2();
    }
}
