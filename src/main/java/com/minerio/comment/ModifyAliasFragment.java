/*
 * Screen for changing the user's name. onCreateView inflates the layout, looks up its four views,
 * shows the current login id as the old name and hands this fragment to the back and submit
 * listeners. newNameInput and aliasChangeListener are package-visible, so other classes in this
 * package can read them.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.util.LoginCache;
import android.support.v4.app.Fragment;

public final class ModifyAliasFragment extends Fragment {

	/**
	 * Stays null until setAliasChangeListener is called.
	 */
	AliasChangeListener aliasChangeListener;
	final void setAliasChangeListener(AliasChangeListener aliasChangeListener) {
		this.aliasChangeListener = aliasChangeListener;
	}
	
	private View rootView;
	
	private ImageView backButton;
	private TextView oldNameView;
	EditText newNameInput;
	private Button submitButton;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		rootView = inflater.inflate(R.layout.frag_modify_alias, container, false);
		
		backButton = (ImageView) rootView.findViewById(R.id.modifyalias_back);
		oldNameView = (TextView) rootView.findViewById(R.id.modifyalias_old);
		newNameInput = (EditText) rootView.findViewById(R.id.modifyalias_new);
		submitButton = (Button) rootView.findViewById(R.id.modifyalias_submit);

		// The old name shown is LoginCache.getUserId(), after a fixed label.
		oldNameView.setText("旧用户名:" + LoginCache.getUserId());
		backButton.setOnClickListener(new BackClickListener16(this));
		submitButton.setOnClickListener(new SaveNameClickListener(this));
		
		return rootView;
	}
}
