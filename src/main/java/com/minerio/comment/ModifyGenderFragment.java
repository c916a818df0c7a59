/*
 * Screen for changing the user's gender flag. It loads LoginCache.getUserType() into the gender
 * field and shows the male picture for "1" and the female one for any other value. It then wires
 * three listeners: GenderToggleListener2 flips the field on image taps, GenderSubmitListener saves
 * it, and GenderBackListener leaves. Nothing is stored until submit.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.minerio.R;
import com.minerio.util.LoginCache;
import android.support.v4.app.Fragment;

public final class ModifyGenderFragment extends Fragment {
    /**
     * Current unsaved choice, read and written by the listeners; "1" shows the male picture and
     * anything else the female one.
     */
    String gender;
    private View rootView;
    private ImageView backButton;
    ImageView genderImage;
    private Button submitButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_modify_gender, container, false);
        backButton = (ImageView) rootView.findViewById(R.id.modifygender_back);
        genderImage = (ImageView) rootView.findViewById(R.id.modifygender_gender_value);
        submitButton = (Button) rootView.findViewById(R.id.modifygender_submit);
        this.gender = LoginCache.getUserType();
        if ("1".equals(LoginCache.getUserType())) {
            genderImage.setImageResource(R.drawable.male);
        } else {
            genderImage.setImageResource(R.drawable.female);
        }
        backButton.setOnClickListener(new GenderBackListener(this));
        genderImage.setOnClickListener(new GenderToggleListener2(this));
        submitButton.setOnClickListener(new GenderSubmitListener(this));
        return rootView;
    }
}
