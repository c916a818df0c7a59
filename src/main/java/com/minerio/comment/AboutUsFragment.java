/*
 * Builds the about screen from the frag_aboutus layout. It sets the content background image,
 * writes the app version into the version label, and passes this fragment to two listener classes:
 * one for taps on the protocol text and one for the back image. A garbage collection is requested
 * both when the view is created and when the fragment is destroyed.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.util.CommonUtil;
import android.support.v4.app.Fragment;

public final class AboutUsFragment extends Fragment {

	private View rootView;
    private TextView protocolView;
    private TextView versionView;
    private ImageView backButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.gc();
        rootView = inflater.inflate(R.layout.frag_aboutus, container, false);
        rootView.findViewById(R.id.aboutus_content).setBackgroundResource(R.drawable.about);
        backButton = (ImageView) rootView.findViewById(R.id.aboutus_back);
        protocolView = (TextView) rootView.findViewById(R.id.aboutus_protocal);
        versionView = (TextView) rootView.findViewById(R.id.aboutus_version);
        // The label is "V" followed by the version name, e.g. a version name of "1.2" shows as
        // "V1.2".
        versionView.setText("V" + CommonUtil.getAppVersionName());
        protocolView.setOnClickListener(new ReplaceFragmentClickListener(this));
        backButton.setOnClickListener(new BackClickListener5(this));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        System.gc();
        super.onDestroy();
    }

}
