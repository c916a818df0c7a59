/*
 * Application entry point: keeps the instance for a static context accessor, registers the
 * download receiver and configures Universal Image Loader defaults; onTerminate unregisters the
 * receiver.
 */
package com.minerio;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.minerio.util.DownloadHelper;

import org.jivesoftware.smack.XMPPConnection;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class MinerioApplication extends Application {

    private static MinerioApplication instance;
    public static XMPPConnection xmppConnection;

    /**
     * Usable only after onCreate has set instance; an earlier call throws NullPointerException.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DownloadHelper.getInstance().registerReceiver2();

        // Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead
        // of 4 for ARGB_8888), scaled exactly to the target size and faded in over 50 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(50)).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
                .imageDownloader(new BaseImageDownloader(getApplicationContext(), 10000, 10000))
                .memoryCache(new LruMemoryCache(16777216)).defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DownloadHelper.getInstance().unregisterReceiver2();
    }
}
