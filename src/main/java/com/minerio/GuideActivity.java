/*
 * First-run guide: shows four swipeable pages with a row of indicator dots and records in the
 * "my_pref" preferences that the guide has been seen. It also sends a first-activation report to a
 * remote endpoint. clearCacheAndEnterMain deletes numbered chat-history files and then starts
 * MainActivity in place of this screen.
 */
package com.minerio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.io.File;
import java.util.ArrayList;

public class GuideActivity extends Activity {

    private ViewPager guidePager;
    ArrayList<View> pages;
    /**
     * One dot per page, at the same index as in pages.
     */
    ImageView[] indicators;
    private ViewGroup indicatorGroup;
    private ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = getLayoutInflater();
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
        indicatorGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);
        guidePager = (ViewPager) rootView.findViewById(R.id.guidePages);

        pages = new ArrayList();
        View page1 = inflater.inflate(R.layout.guide_page1, null);
        pages.add(page1);
        View page2 = inflater.inflate(R.layout.guide_page2, null);
        pages.add(page2);
        View page3 = inflater.inflate(R.layout.guide_page3, null);
        pages.add(page3);
        View page4 = inflater.inflate(R.layout.guide_page4, null);
        pages.add(page4);

        // Sized from pages, so adding a page above adds a dot here too.
        indicators = new ImageView[pages.size()];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, 5 px on each side.
        params.setMargins(5, 0, 5, 0);
        for (int i = 0; i < pages.size(); i++) {
            ImageView v = new ImageView(this);
            v.setLayoutParams(params);
            indicators[i] = v;
            // The first dot starts focused, matching the pager's initial page 0.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator);
            }
            indicatorGroup.addView(indicators[i]);
        }
        setContentView(rootView);

        // SplashActivity reads guide_activity; the value "false" makes it skip this guide on later
        // launches.
        SharedPreferences preferences = getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = preferences.edit();
        localEditor.putString("guide_activity", "false");
        // commit writes synchronously, so the flag is stored before the next launch reads it.
        localEditor.commit();

        guidePager.setAdapter(new GuidePagerAdapter(this));
        guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));

        // The time parameter is a 14-digit yyyyMMddHHmmss timestamp; the channel comes from a
        // string resource.
        String url = String.format("http://discovery.app.example/minerio/first_activation?imei=%s&time=%s&foxeaid=%s&version=%s&channel=%s",
                CommonUtil.getDeviceId2(), CommonUtil.formatCurrentDate("yyyyMMddHHmmss"),
                LoginCache.getAccountId(), CommonUtil.getAppVersionName(), getString(R.string.channel));
        // No callback is passed, so the reply is ignored.
        RewardRequest.get(url, null);
    }

    final void clearCacheAndEnterMain() {
        File rootDir = Environment.getExternalStorageDirectory();
        // Deletes only the files 0.dat through 29.dat; history files for other chat ids stay.
        for (int i = 0; i < 30; i++) {
            File chatHistory = new File(rootDir, "minerio/com/im/" + i + ".dat");
            if (chatHistory.exists()) {
                chatHistory.delete();
            }
        }
        // finish removes the guide, so going back from MainActivity does not return here.
        Intent localIntent = new Intent();
        localIntent.setClass(this, MainActivity.class);
        startActivity(localIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
