/*
 * Inflates the frag_protocal layout and wires its back image to ProtocolBackListener; it loads
 * nothing else and keeps no other state, so all content comes from the layout.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minerio.R;

public final class ProtocolFragment extends Fragment {
    private ImageView backButton;
    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_protocal, container, false);
        backButton = (ImageView) rootView.findViewById(R.id.protocal_back);
        backButton.setOnClickListener(new ProtocolBackListener(this));
        return rootView;
    }
}
