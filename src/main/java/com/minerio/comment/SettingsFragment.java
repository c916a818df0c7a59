/*
 * Settings screen. onCreateView inflates the layout, sets each switch image from stored
 * preferences and the login cache, loads a click sound into a SoundPool, and wires each row and
 * switch to a small listener that holds this fragment. Those listeners read and write the
 * package-visible fields (soundPool, soundId and the three toggle images), so these are set here
 * before any click can reach them. The pool is released when the view is destroyed.
 */
package com.minerio.comment;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.im.SharedPrefs;
import com.minerio.util.AppSettings;
import com.minerio.util.LoginCache;

public final class SettingsFragment extends Fragment {
	private View rootView;
	private ImageView backButton;
	private TextView aliasText;
	private TextView campusText;
	private TextView genderText;
	private View passwordItem;
	private View phoneItem;
	private View aliasItem;
	private View genderItem;
	private View campusItem;
	ImageView soundToggle;
    /**
     * Shared with the three toggle listeners, which play soundId on every tap.
     */
    SoundPool soundPool;
    int soundId;
    ImageView soundAlertToggle;
    ImageView shakeAlertToggle;
    
	/**
	 * Set through setUser and handed to the alias and campus edit screens as their change
	 * callback.
	 */
	AccountFragment user;
	
	final void setUser(AccountFragment user) {
		this.user = user;
	}



	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.v2frag_setting, container, false);
		backButton = (ImageView) rootView.findViewById(R.id.v2setting_back);
		aliasText = (TextView) rootView.findViewById(R.id.v2setting_alias);
		campusText = (TextView) rootView.findViewById(R.id.v2setting_campus);
		genderText = (TextView) rootView.findViewById(R.id.v2setting_gender);
		passwordItem = rootView.findViewById(R.id.v2setting_password_item);
		phoneItem = rootView.findViewById(R.id.v2setting_phonenum_item);
		aliasItem = rootView.findViewById(R.id.v2setting_alias_item);
		genderItem = rootView.findViewById(R.id.v2setting_gender_item);
		campusItem = rootView.findViewById(R.id.v2setting_campus_item);
		soundToggle = (ImageView) rootView.findViewById(R.id.v2setting_sound);
		soundAlertToggle = (ImageView) rootView.findViewById(R.id.v2setting_sound_alert);
		shakeAlertToggle = (ImageView) rootView.findViewById(R.id.v2setting_shake_alert);
		// The voice and vibrate alerts are booleans stored under the same keys that the toggle
		// listeners flip, so the switch images match the stored values.
		if (SharedPrefs.getBoolean2(getActivity(), "msg_is_voice")) {
			soundAlertToggle.setImageResource(R.drawable.msp_switch_2x_on);
		} else {
			soundAlertToggle.setImageResource(R.drawable.msp_switch_2x_off);
		}
		if (SharedPrefs.getBoolean2(getActivity(), "msg_is_vibrate")) {
			shakeAlertToggle.setImageResource(R.drawable.msp_switch_2x_on);
		} else {
			shakeAlertToggle.setImageResource(R.drawable.msp_switch_2x_off);
		}
		
		
		aliasText.setText(LoginCache.getUserId());
		campusText.setText(LoginCache.getSchoolName());
		int settings = AppSettings.loadIndex(); // 开启声音为1，关闭为2
		// Any value other than 1 shows the switch as off.
		if (1 == settings) {
			soundToggle.setImageResource(R.drawable.msp_switch_2x_on);
		} else {
			soundToggle.setImageResource(R.drawable.msp_switch_2x_off);
		}
		
		// The gender label comes from the user type: "1" shows 男 (male), and any other value shows
		// 女 (female).
		if ("1".equals(LoginCache.getUserType())) {
			genderText.setText("男");
		} else {
			genderText.setText("女");
		}
		

		backButton.setOnClickListener(new SettingsBackListener(this));
		
		// The pool allows up to 10 streams at once on the system audio stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundId = soundPool.load(getActivity(), R.raw.tata, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener3(this));
		
		soundToggle.setOnClickListener(new SoundToggleListener(this));
		passwordItem.setOnClickListener(new PasswordItemListener(this));
		phoneItem.setOnClickListener(new PhoneItemListener(this));
		aliasItem.setOnClickListener(new AliasItemListener(this));
		genderItem.setOnClickListener(new GenderItemListener(this));
		campusItem.setOnClickListener(new CampusItemListener(this));
		shakeAlertToggle.setOnClickListener(new VibrateToggleListener(this));
		soundAlertToggle.setOnClickListener(new VoiceToggleListener(this));
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (soundPool != null) {
			// The field still points at the released pool until onCreateView builds a new one.
			soundPool.release();
		}
	}



}
